/*
 * Shows one level pack as a button row, with its description on the left and progress on the
 * right, such as "3 / 20" for three of twenty levels solved, or "locked". updateSolvedLabel sets
 * the text, style and disabled flag together. It runs once from the constructor and must be run
 * again after progress changes.
 */
package com.welsanix.plumberwc.levelselector.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.welsanix.plumberwc.level.LevelPack;
import com.welsanix.plumberwc.progress.ProgressManager;

public class LevelPackButton extends Button {

    private final ButtonStyle defaultStyle;
    private final ButtonStyle lockedStyle;
    private final Label nameLabel;
    private final Label solvedLabel;

    private final LevelPack levelPack;
    private final ProgressManager progressManager;

    public LevelPackButton(LevelPack levelPack, Skin skin, ProgressManager progressManager) {
        super(skin);
        this.defaultStyle = skin.get("default", ButtonStyle.class);
        // The field called lockedStyle holds the skin's "level-pack" style.
        this.lockedStyle = skin.get("level-pack", ButtonStyle.class);

        this.levelPack = levelPack;
        this.progressManager = progressManager;

        nameLabel = new Label(levelPack.getDescription(), skin.get("medium", Label.LabelStyle.class));
        nameLabel.setAlignment(Align.left);

        // Both labels expand and fill across the row, so they split the free width, and their left
        // and right alignment pushes the text to the outer edges.
        add(nameLabel).expandX().fillX().padLeft(5);

        solvedLabel = new Label("", skin.get("medium", Label.LabelStyle.class));
        solvedLabel.setAlignment(Align.right);

        add(solvedLabel).expandX().fillX().padRight(5);

        updateSolvedLabel();
    }

    public LevelPack getLevelPack() {
        return levelPack;
    }


    public void updateSolvedLabel() {
        if (progressManager.isLevelPackLocked(levelPack)) {
            solvedLabel.setText("locked");
            setStyle(lockedStyle);
            setDisabled(true);
        } else {
            solvedLabel.setText(progressManager.getSolvedLevels(levelPack) + " / " + levelPack.getLevels());
            setStyle(defaultStyle);
            setDisabled(false);
        }
    }

}
