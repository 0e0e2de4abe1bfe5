/*
 * Top bar pinned to the upper 70 units of a 480 by 800 layout. It paints a "panel-top" nine-patch,
 * then a table with a back button, a separator and a caption. A click on the back button plays the
 * select sound and asks the owning State to begin popping. This happens only while that state is
 * not already changing, so extra taps during a transition do nothing.
 */
package com.welsanix.plumberwc.levelselector.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.plumberwc.application.State;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.scene2d.Separator;

public class TopPanel extends Group {

    private final State state;
    private final ClickListener clickListener;

    private final NinePatch patch;
    private final ImageButton backButton;
    private final Label label;

    public TopPanel(State state, String text) {
        this.state = state;
        // The listener must exist before setupActor runs, because setupActor attaches it to the
        // back button.
        this.clickListener = createClickListener();

        // 800 - 70 puts the bottom edge at y 730, so the panel fills the top 70 units of the
        // 800-high stage.
        setBounds( 0, 800 - 70, 480, 70);

        this.patch = AssetManager.getInstance().getUiSkin().getPatch("panel-top");

        Skin skin = AssetManager.getInstance().getUiSkin();

        backButton = new ImageButton(skin.get("back", ImageButton.ImageButtonStyle.class));
        label = new Label(text, skin.get("small", Label.LabelStyle.class));

        setupActor();
    }

    private void setupActor() {
        Table table = new Table();
        // The table takes the size set in the constructor, so setBounds has to run before this
        // method.
        table.setBounds(0, 0, getWidth(), getHeight());
        table.top().padLeft(0).padRight(0).padTop(0).padBottom(0);

        table.add(backButton).width(80).height(60).left().padTop(3);
        table.add(new Separator()).width(4).height(50).padTop(8);
        table.add(label).width(400).height(60).padLeft(15).padTop(3).expandX().fillX();
        table.row();

        backButton.addListener(clickListener);
        // When center is combined with left, the text stays centred vertically but is aligned to
        // the left.
        label.setAlignment(Align.center | Align.left);

        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The nine-patch is drawn first at the group's own position, so it sits behind the table
        // that super.draw renders.
        patch.draw(batch, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
        // Restores an opaque white tint so colour left by the children does not carry into later
        // draws.
        batch.setColor(1, 1, 1, 1);

    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();

                // While the state is already changing, back clicks are dropped, so a double tap
                // cannot start a second pop.
                if (!state.isChangingState()) {
                    if (actor == backButton) {
                        state.getApplication().getSoundsPlayer().addSelect();
                        state.beginPopState();
                    }
                }
            }
        };

    }


}
