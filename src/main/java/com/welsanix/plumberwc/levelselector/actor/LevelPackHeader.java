/*
 * Draws a centred title strip, 480 wide and 20 high, from a medium label inside a table anchored
 * at the group's origin.
 */
package com.welsanix.plumberwc.levelselector.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.welsanix.plumberwc.assets.AssetManager;

public class LevelPackHeader extends Group {

    private final Label label;

    public LevelPackHeader(String text) {
        Skin skin = AssetManager.getInstance().getUiSkin();
        label = new Label(text, skin.get("medium", Label.LabelStyle.class));

        setupActor();
    }

    private void setupActor() {
        Table table = new Table();
        table.setBounds(0, 0, 480, 20);
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);

        table.add(label).height(20).expandX().fillX();
        table.row();
        label.setAlignment(Align.center);

        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Resets the batch tint to opaque white after the children draw. Without this, a colour or
        // alpha left by the children would tint whatever is drawn next.
        batch.setColor(1, 1, 1, 1);
    }

}
