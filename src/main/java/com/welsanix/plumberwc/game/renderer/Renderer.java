/*
 * Draws one frame in a single `SpriteBatch` pass using the camera's projection. The pass draws the
 * background, grid lines, pipe pieces and houses from the game's grid. Cell size and origin are
 * copied from `GridLayout` by `updateLayout`, so that must follow every layout change or drawing
 * will disagree with hit-testing. Each field's pipe piece comes from looking up its notation in a
 * table of texture index and rotation. An optional horizontal offset shifts everything except the
 * background and is undone before the batch ends.
 */
package com.welsanix.plumberwc.game.renderer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.welsanix.plumberwc.assets.AssetManager;
import com.welsanix.plumberwc.game.model.Game;
import com.welsanix.plumberwc.game.model.grid.BuildingType;
import com.welsanix.plumberwc.game.model.grid.Field;
import com.welsanix.plumberwc.game.model.grid.Grid;

import java.util.HashMap;

public class Renderer {

	private final Game game;
	private final GridLayout gridLayout;
	private final Camera camera;
	private final SpriteBatch batch;

	private final PipeColors pipeColors;

	private final TextureRegion[] bubbleTextures;
	private final TextureRegion[] objectTextures;
	private final TextureRegion[] lineTextures;
	private final TextureRegion[] pipeTextures;
	private final TextureRegion fieldTexture;
	/**
	 * Keys are four-character connection patterns; each value gives the pipe texture group and
	 * rotation to draw.
	 */
	private final HashMap<CharSequence, FieldTextureInfo> texturesInfo;
	private TextureRegion backgroundTexture;

	/**
	 * These copies change only when `updateLayout` is called.
	 */
	private float gridX;
	private float gridY;
	private float fieldSize;

	private float xOffset;

	public Renderer(Game game, Camera camera, GridLayout gridLayout) {
		this.camera = camera;
		this.game = game;
		this.gridLayout = gridLayout;
		this.batch = new SpriteBatch();

		pipeColors = new PipeColors();

		bubbleTextures = new TextureRegion[4];
		objectTextures = new TextureRegion[2];
		lineTextures = new TextureRegion[2];
		pipeTextures = new TextureRegion[6];
		// A single region stretched into thin strips to draw the grid lines.
		fieldTexture = AssetManager.getInstance().getAtlas().findRegion("color-0");
		texturesInfo = new HashMap<>();
		prepareAssets();
	}

	private void prepareAssets() {
		TextureAtlas atlas = AssetManager.getInstance().getAtlas();
		for (int i = 0; i < 4; i++) {
			bubbleTextures[i] = atlas.findRegion("bubble2-" + i);
		}
		for (int i = 0; i < 2; i++) {
			objectTextures[i] = atlas.findRegion("object-" + i);
		}
		for (int i = 0; i < 2; i++) {
			lineTextures[i] = atlas.findRegion("line-" + i);
		}
		for (int i = 0; i < 6; i++) {
			pipeTextures[i] = atlas.findRegion("pipe-" + i);
		}

		backgroundTexture = AssetManager.getInstance().getAtlas().findRegion("background");

		// prepare texture info
		texturesInfo.put("1010", new FieldTextureInfo(0, 0));
		// Group 0 covers the two patterns whose set positions are opposite; the second is turned
		// 90 degrees.
		texturesInfo.put("0101", new FieldTextureInfo(0, 90));

		// Group 1 covers the four patterns with two adjacent set positions, each a further quarter
		// turn. Group 2 below does the same for the four single-position patterns.
		texturesInfo.put("0110", new FieldTextureInfo(1, 0));
		texturesInfo.put("0011", new FieldTextureInfo(1, -90));
		texturesInfo.put("1001", new FieldTextureInfo(1, -180));
		texturesInfo.put("1100", new FieldTextureInfo(1, -270));

		texturesInfo.put("0010", new FieldTextureInfo(2, 0));
		texturesInfo.put("0001", new FieldTextureInfo(2, -90));
		texturesInfo.put("1000", new FieldTextureInfo(2, -180));
		texturesInfo.put("0100", new FieldTextureInfo(2, -270));
	}

	public void updateLayout() {
		this.gridX = gridLayout.getGridX();
		this.gridY = gridLayout.getGridY();
		this.fieldSize = gridLayout.getFieldSize();
	}

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	private final Matrix3 localTransform = new Matrix3();
	private final Matrix4 batchTransform = new Matrix4();
	private final Matrix4 oldBatchTransform = new Matrix4();


	/**
	 * The background is drawn before the offset so it stays fixed. Houses are drawn last so they
	 * sit over pipes. The offset is reverted before `end` so the batch's transform is left as it
	 * was found.
	 */
	public void render() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		renderBackground();
		applyOffset();
		renderFields();
		renderPipes();
		renderObjects();

		revertOffset();
		batch.end();
	}

	private void revertOffset() {
		// Restores only when `applyOffset` replaced the matrix, which holds because the offset
		// cannot change during `render`.
		if (xOffset != 0.0f) {
			batch.setTransformMatrix(oldBatchTransform);
		}
	}

	private void applyOffset() {
		if (xOffset != 0.0f) {
			// Saves the current transform so `revertOffset` can put it back.
			oldBatchTransform.set(batch.getTransformMatrix());
			localTransform.setToTranslation(xOffset, 0);
			batchTransform.set(localTransform);
			batch.setTransformMatrix(batchTransform);
		}
	}


	private void renderBackground() {
		// Always fills a fixed 480 by 800 area at the origin, regardless of grid layout.
		batch.draw(backgroundTexture, 0, 0, 480, 800);
	}

	private void renderFields() {
		final Grid grid = game.getGrid();
		int w = grid.getWidth();
		int h = grid.getHeight();
		// Grid lines use a 30 percent white tint. The tint is reset to opaque afterwards so later
		// draws are not faded.
		batch.setColor(1, 1, 1, 0.3f);
		float xp = gridX;
		// Draws h + 1 lines, two units thick and centred on each border. For example, 8 rows of 60
		// gives lines from y 220 to 700.
		for (int y = 0; y <= h; y++) {
			float yp = gridY + y * fieldSize;
			batch.draw(fieldTexture, xp, yp - 1, fieldSize * w, 2);
		}
		for (int x = 0; x <= w; x++) {
			xp = gridX + x * fieldSize;
			batch.draw(fieldTexture, xp - 1, gridY, 2, fieldSize * h);
		}
		batch.setColor(1, 1, 1, 1);
	}

	private void renderObjects() {
		final Grid grid = game.getGrid();
		int w = grid.getWidth();
		int h = grid.getHeight();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float xp = gridX + x * fieldSize;
				float yp = gridY + y * fieldSize;
				Field f = grid.getField(x, y);
				BuildingType t = f.getBuildingType();
				// A house is drawn untinted, then drawn again tinted when its pipe number is zero
				// or below.
				if (t == BuildingType.HOUSE) {
					batch.draw(objectTextures[1], xp, yp, fieldSize, fieldSize);
					int c = f.getPipeColor();
					if (c <= 0) {
						Color color = pipeColors.getPipeColor(c);
						batch.setColor(color);
						batch.draw(objectTextures[1], xp, yp, fieldSize, fieldSize);
						batch.setColor(1, 1, 1, 1);
					}
				}
			}
		}
	}

	private void renderPipes() {
		final Grid grid = game.getGrid();
		int w = grid.getWidth();
		int h = grid.getHeight();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float xp = gridX + x * fieldSize;
				float yp = gridY + y * fieldSize;
				Field f = grid.getField(x, y);
				CharSequence n = f.getStringNotation();
				FieldTextureInfo info = texturesInfo.get(n);
				if (info != null) {
					int color = f.getPipeColor();
					// Groups 0 to 2 select pipe textures 3 to 5.
					int idx = info.idx + 3;
					batch.setColor(pipeColors.getPipeColor(color));
					// The origin is set at half a cell so the rotation turns the piece about the
					// cell's centre.
					batch.draw(pipeTextures[idx], xp, yp, fieldSize / 2, fieldSize / 2, fieldSize, fieldSize, 1, 1, info.rotation);
					batch.setColor(1, 1, 1, 1);
				}
			}
		}
	}

	/**
	 * Takes effect on the next `render` call.
	 */
	public void setXOffset(float offset) {
		this.xOffset = offset;
	}

	public void dispose() {
		batch.dispose();
	}

	/**
	 * Holds a pipe texture group from 0 to 2 and a rotation in degrees.
	 */
	private class FieldTextureInfo {
		public FieldTextureInfo(int idx, float rotation) {
			this.idx = idx;
			this.rotation = rotation;
		}

		int idx;
		float rotation;
	}

}
