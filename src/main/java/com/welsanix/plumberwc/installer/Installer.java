/*
 * Keeps track, through the preferences manager, of whether the player has been asked about
 * installing the other game, and decides whether its offer button may be shown. Each time an
 * Installer is built, the constructor increases a run counter stored in preferences.
 * askedForInstall records the question as asked, askLater clears the stored date, and
 * canShowButtonFlowXmas combines the installed check with the asked flag.
 */
package com.welsanix.plumberwc.installer;

import com.welsanix.plumberwc.application.Application;

public class Installer {

	private final Application app;

	private boolean askForInstall;

	private Game gameToInstall;

	public enum Game {
		FlowXmas
	}
	
	public Installer(Application app) {
		this.app = app;
		this.app.getPreferencesManager().increaseTimesRunForInstaller();
	}

	/**
	 * Asks the native UI layer whether the package is present. The answer depends on the platform
	 * implementation.
	 */
	public boolean isFlowXmasInstalled() {
		return app.getNativeUi().isPackageInstalled("com.welsanix.flowxmas");
	}
	
	public void check() {
		askForInstall = false;
		if (isFlowXmasInstalled() && ! app.getPreferencesManager().isInstallerFlowXmasAsked()) {
			askedForInstall(Installer.Game.FlowXmas);
		}
		if (app.getPreferencesManager().getTimesRunForInstaller() < 2) {
		}
	}

	/**
	 * Passes the stored gameToInstall field on. If that field is null, nothing is written, because
	 * only FlowXmas leads to a preference write.
	 */
	public void askedForInstall() {
		askedForInstall(gameToInstall);
	}
	
	public void askedForInstall(Installer.Game gameToInstall) {
		askForInstall = false;
		if (gameToInstall == Installer.Game.FlowXmas) {
			app.getPreferencesManager().rememberInstallerFlowXmasAsked();
		}
	}

	public boolean shouldAskForInstall() {
		return askForInstall;
	}

	public Game getGameToInstall() {
		return gameToInstall;
	}
	
	public void askLater(Game gameToInstall) {
		if (gameToInstall == Installer.Game.FlowXmas) {
			app.getPreferencesManager().forgetInstallerFlowXmasDate();
		}
	}

	/**
	 * True only while the game is not installed and the question has not yet been recorded as
	 * asked.
	 */
	public boolean canShowButtonFlowXmas() {
		return !isFlowXmasInstalled() && ! app.getPreferencesManager().isInstallerFlowXmasAsked();
	}

}
