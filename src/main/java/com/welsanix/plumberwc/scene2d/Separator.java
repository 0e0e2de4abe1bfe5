/*
 * Draws one atlas region stretched over the actor's current position and size, and nothing else.
 * The region is looked up once, when the actor is constructed, so the atlas must be loaded before
 * any Separator is made.
 */
package com.welsanix.plumberwc.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welsanix.plumberwc.assets.AssetManager;

/**
 * Thin divider between panel buttons, filling the bounds its table cell gives it.
 */
public class Separator extends Actor {

    private final TextureRegion region;

    public Separator() {
        region = AssetManager.getInstance().getAtlas().findRegion("separator");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
