/*
 * Wraps a single libGDX asset manager behind a lazily created singleton that queues three sounds,
 * a UI skin and an extra texture atlas, blocks until all of them are loaded, then switches their
 * textures to linear filtering. Callers run init once before using the getters. The fonts are
 * taken out of the skin by name, so every font getter goes through getUiSkin.
 */
package com.welsanix.plumberwc.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetManager {
	
	private final com.badlogic.gdx.assets.AssetManager manager;
	
	private static AssetManager instance = null;
	
	public static AssetManager getInstance() {
		if(instance == null) {
			instance = new AssetManager();
		}
		
		return instance;
	}
	
	private AssetManager() {
		manager = new com.badlogic.gdx.assets.AssetManager();
	}
	
	public void init() {
		manager.load("data/slide.wav", Sound.class);
		manager.load("data/levelup.wav", Sound.class);
		manager.load("data/select.wav", Sound.class);
		manager.load("data/ui.json", Skin.class);
		manager.load("data/ui_ins.atlas", TextureAtlas.class);
		
		// finishLoading blocks until every queued asset is loaded, so setFilters below can read
		// the skin and the atlas directly.
		manager.finishLoading();
		
		setFilters();
	}
	
	private void setFilters() {
		// Linear filtering for both minification and magnification smooths the fonts and atlas art
		// when they are drawn at a size other than their texture size.
		getLargeFont().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		getMediumFont().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		getSmallFont().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		getTinyFont().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		for(Texture texture : getUiSkin().getAtlas().getTextures()) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		for(Texture texture : getUiInsAtlas().getTextures()) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
	}
	
	public void clear() {
		manager.clear();
	}
	
	public BitmapFont getLargeFont() {
		return getUiSkin().getFont("large-font");
	}
	
	public BitmapFont getMediumFont() {
		return getUiSkin().getFont("medium-font");
	}
	
	public BitmapFont getSmallFont() {
		return getUiSkin().getFont("small-font");
	}
	
	public BitmapFont getTinyFont() {
		return getUiSkin().getFont("tiny-font");
	}
	
	public Skin getUiSkin() {
		// Unlike the other getters, this one forces any pending loads to finish, so it still works
		// if init's queue has not been drained. The rest rely on init having completed.
		if(!manager.isLoaded("data/ui.json", Skin.class)) {
			manager.finishLoading();
		}
		
		return manager.get("data/ui.json", Skin.class);
	}
	
	public TextureAtlas getUiInsAtlas() {
		return manager.get("data/ui_ins.atlas", TextureAtlas.class);
	}
	
	public TextureAtlas getAtlas() {
		return getUiSkin().getAtlas();
	}
	
	public Sound getLevelupSound() {
		return manager.get("data/levelup.wav", Sound.class);
	}
	
	public Sound getSlideSound() {
		return manager.get("data/slide.wav", Sound.class);
	}
	
	public Sound getSelectSound() {
		return manager.get("data/select.wav", Sound.class);
	}

}
