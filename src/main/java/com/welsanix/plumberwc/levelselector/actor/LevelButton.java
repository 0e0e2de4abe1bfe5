/*
 * Builds a level-selection button whose look follows saved progress. A 70 by 70 group stacks a
 * half-transparent finished icon under the centred level number, and updateSolvedLabel picks one
 * of three skin styles from what the ProgressManager reports. The constructor runs
 * updateSolvedLabel once, so callers must call it again after progress changes for the button to
 * show the new state.
 */
package com.welsanix.plumberwc.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.progress.ProgressManager;

public class LevelButton extends Button {

    /**
     * The three styles are fetched from the skin once by name, so updateSolvedLabel only swaps
     * references and does no lookups.
     */
    private final ButtonStyle defaultStyle;
    private final ButtonStyle lockedStyle;
    private final ButtonStyle finishedStyle;
    private final Image finishedImage;
    private final Label nameLabel;

    private final LevelPack levelPack;
    private final int level;
    private final ProgressManager progressManager;

    public LevelButton(LevelPack levelPack, int level, Skin skin, ProgressManager progressManager) {
        super(skin);
        this.defaultStyle = skin.get("default", ButtonStyle.class);
        this.lockedStyle = skin.get("locked", ButtonStyle.class);
        this.finishedStyle = skin.get("finished", ButtonStyle.class);

        this.finishedImage = new Image(AssetManager.getInstance().getUiSkin().getRegion("icon-finished"));
        this.levelPack = levelPack;
        this.level = level;
        this.progressManager = progressManager;

        Group group = new Group();
        nameLabel = new Label(String.valueOf(level), skin.get("small", Label.LabelStyle.class));
        nameLabel.setAlignment(Align.center);

        // The image is added before the label, so the number draws on top of the icon.
        group.addActor(finishedImage);
        group.addActor(nameLabel);

        nameLabel.setBounds(0, 0, 70, 70);
        finishedImage.setBounds(0, 0, 70, 70);
        // Alpha 0.5 fades the icon so the level number stays readable over it.
        finishedImage.setColor(1, 1, 1, 0.5f);

        add(group).width(70).height(70);

        updateSolvedLabel();
    }

    public int getLevel() {
        return level;
    }

    /**
     * Solved is tested before locked, so a level reported as both still gets the finished style
     * and stays enabled. Only the locked branch disables the button, which blocks its click
     * handling.
     */
    public void updateSolvedLabel() {
        if (progressManager.isLevelSolved(levelPack, level)) {
            setStyle(finishedStyle);
            finishedImage.setVisible(true);
            setDisabled(false);
        } else if (progressManager.isLevelLocked(levelPack, level)) {
            setStyle(lockedStyle);
            finishedImage.setVisible(false);
            setDisabled(true);
        } else {
            setStyle(defaultStyle);
            finishedImage.setVisible(false);
            setDisabled(false);
        }
    }
}
