/*
 * Draws a fixed 480 by 800 full-screen backdrop from the shared texture atlas, with an optional
 * logo over its upper part, and never takes touch input.
 */
package com.welsanix.plumberwc.menu.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.welsanix.plumberwc.assets.AssetManager;

/**
 * Class for background of game, consists of background texture and optional logo
 */
public class Background extends Group {

    private final boolean showLogo;
    private final TextureRegion background;
    private final TextureRegion logo;

    public Background(boolean showLogo) {
        this.showLogo = showLogo;

        setPosition(0, 0);
        // The size is fixed in world units, and the background region is stretched to fill it.
        setSize(480, 800);

        background = AssetManager.getInstance().getAtlas().findRegion("background");
        logo = AssetManager.getInstance().getAtlas().findRegion("menu_logo");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Resets the batch tint to opaque white so that a colour or alpha left by earlier drawing
        // does not carry over; parentAlpha is not applied.
        batch.setColor(1, 1, 1, 1);
        batch.draw(background, 0, 0, getWidth(), getHeight());
        if (showLogo) {
            // The logo is drawn at its own region size, with its bottom-left corner at y = 570.
            batch.draw(logo, 0, 570);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null means this group and its children are never the touch target, so input
        // passes to actors beneath it.
        return null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
