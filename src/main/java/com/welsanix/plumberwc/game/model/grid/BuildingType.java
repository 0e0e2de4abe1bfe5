/*
 * Kind of building on a field; pipe coloring starts at wells.
 */
package com.welsanix.plumberwc.game.model.grid;

public enum BuildingType {
  NONE,
  HOUSE,
  WELL
}
