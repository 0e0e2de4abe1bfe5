/*
 * A scene2d group that fills the upper 480x480 of the 800-high stage and shows a promo image of
 * the offered game above a wrapped heading label. The Game value selects both the atlas region and
 * the displayed name. draw paints the image first and then the children, so the label appears on
 * top of it.
 */
package com.welsanix.plumberwc.installer.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.installer.Installer;

public class InstallerScreen extends Group {

	private final Installer.Game gameToInstall;
	
	private final TextureRegion screen;
	
	private final Label label;
	
	public InstallerScreen(Installer.Game gameToInstall) {
		this.gameToInstall = gameToInstall;
		
		// Origin at y 320 with height 480 fills the stage up to y 800.
		setBounds(0, 320, 480, 480);
		
		screen = getTextureRegion();
		
		Skin skin = AssetManager.getInstance().getUiSkin();
		label = new Label("Try our other game:\n" + getGameName(), skin.get("large", Label.LabelStyle.class));
		label.setWrap(true);
		// These bounds are relative to the group, so the label spans stage y 370 to 470.
		label.setBounds(0, 50, 480, 100);
		label.setAlignment(Align.top | Align.center, Align.top);
		addActor(label);
	}

	private TextureRegion getTextureRegion() {
		// For any value other than FlowXmas, the region name stays empty.
		String regionName = "";
		if (gameToInstall == Installer.Game.FlowXmas) {
			regionName = "flow_xmas";
		}
		return AssetManager.getInstance().getUiInsAtlas().findRegion(regionName);
	}
	
	private String getGameName() {
		String gameName = "";
		if (gameToInstall == Installer.Game.FlowXmas) {
			gameName = "Glow Xmas";
		}
		return gameName;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The image is a 305-unit square at offset (87,165) inside the group. With the group at
		// (0,320), that covers stage x 87–392 and y 485–790, roughly centred horizontally in the
		// 480 width.
		float screenWH = 305f;
		float xOfs = 87f;
		float yOfs = 165f;
		batch.draw(screen, getX() + xOfs, getY() + yOfs, screenWH, screenWH);
		
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
