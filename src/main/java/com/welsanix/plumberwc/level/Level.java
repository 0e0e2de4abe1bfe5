/*
 * Holds one puzzle level's size, wrap flag, required move count and a compact text encoding of its
 * grid, and converts between that text and a Grid's fields. The no-argument constructor lets the
 * libGDX Json reader fill the fields from a level file. gridToData writes seven characters per
 * field in field-array order, and dataToGrid reads them back at the same offsets. Both therefore
 * depend on the grid having the same number and order of fields.
 */
package com.welsanix.plumberwc.level;

import com.welsanix.plumberwc.game.model.grid.BuildingType;
import com.welsanix.plumberwc.game.model.grid.Field;
import com.welsanix.plumberwc.game.model.grid.Grid;

public class Level {
	
	private int number;
	private int width;
	private int height;
	private boolean wrapped;
	private int movesRequired;
	private String gridData;

	public Level() {}
	
	public Level(int number, int width, int height, boolean wrapped) {
		this.number = number;
		this.width = width;
		this.height = height;
		this.wrapped = wrapped;
		this.movesRequired = 0;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isWrapped() {
		return wrapped;
	}

	public void setMovesRequired(int movesRequired) {
		this.movesRequired = movesRequired;
	}

	public int getMovesRequired() {
		return movesRequired;
	}
	
	public String getGridData() {
		return gridData;
	}

	/**
	 * Each field becomes a building letter (H, W or N), a two-digit color, then four 0/1 flags for
	 * top, right, bottom and left. Example: a well with color 3 connecting top and left gives
	 * "W031001".
	 */
	public void gridToData(Grid grid) {
		Field[] fields = grid.getFields();
		StringBuffer data = new StringBuffer();
		
		for (Field field : fields) {
			BuildingType buildingType = field.getBuildingType();			
			if (buildingType == BuildingType.HOUSE) {
				data.append("H");
			} else if (buildingType == BuildingType.WELL) {
				data.append("W");
			} else {
				data.append("N");
			}
			int color = field.getBuildingColor();
			// Pads single-digit colors to two digits. Colors must stay within 0–99 to keep each
			// field exactly seven characters.
			if (color < 10) {
				data.append("0");
			}
			data.append(color);
			data.append(field.connectsTop() ? "1" : "0");
			data.append(field.connectsRight() ? "1" : "0");
			data.append(field.connectsBottom() ? "1" : "0");
			data.append(field.connectsLeft() ? "1" : "0");
		}
		gridData = data.toString();
	}

	public void dataToGrid(Grid grid) {
		Field[] fields = grid.getFields();
		for (int i = 0; i < fields.length; i++) {
			// Field i starts at offset i*7. The string needs at least seven characters per field,
			// otherwise charAt or substring throws.
			char buildingChar = gridData.charAt(i * 7);
			int color = Integer.valueOf(gridData.substring(i * 7 + 1, i * 7 + 3));
			char top = gridData.charAt(i * 7 + 3);
			char right = gridData.charAt(i * 7 + 4);
			char bottom = gridData.charAt(i * 7 + 5);
			char left = gridData.charAt(i * 7 + 6);
			
			Field field = fields[i];
			// For "N", the field's existing building type and color are left as they are. Only the
			// four connection flags are always overwritten.
			if (buildingChar == 'H') {
				field.setBuildingType(BuildingType.HOUSE);
				field.setBuildingColor(color);
			}
			if (buildingChar == 'W') {
				field.setBuildingType(BuildingType.WELL);
				field.setBuildingColor(color);
			}
			field.setConnectsTop(top == '1');
			field.setConnectsRight(right == '1');
			field.setConnectsBottom(bottom == '1');
			field.setConnectsLeft(left == '1');
		}
	}
}
