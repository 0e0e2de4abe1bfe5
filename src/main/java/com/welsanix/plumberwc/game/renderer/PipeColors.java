/*
 * Maps pipe numbers to tint colours from a fixed table of seventeen entries. Entry 0 is grey and
 * entries 1 to 16 are built from six-digit hex strings.
 */
package com.welsanix.plumberwc.game.renderer;

import com.badlogic.gdx.graphics.Color;

public class PipeColors {

  private final Color[] colors = new Color[17];


  public PipeColors() {
    colors[0] = new Color(0.78431374f, 0.78431374f, 0.78431374f, 1);
    colors[1] = newColor("00C90D");
    colors[2] = newColor("3B14AF");
    colors[3] = newColor("FFD500");
    colors[4] = newColor("FF0700");
    colors[5] = newColor("0A64A4");
    colors[6] = newColor("A101A6");
    colors[7] = newColor("D31996");
    colors[8] = newColor("CFF700");
    colors[9] = newColor("39E444");
    colors[10] = newColor("6C48D7");
    colors[11] = newColor("FFDF40");
    colors[12] = newColor("FF4540");
    colors[13] = newColor("65A5D1");
    colors[14] = newColor("CF5FD3");
    colors[15] = newColor("E5FB71");
    colors[16] = newColor("FFC273");

  }

  public Color getPipeColor(int color) {

    // Positive numbers wrap onto 1 to 16: 17 gives (16 % 16) + 1 = 1, and 16 gives 15 + 1 = 16.
    // Zero maps to the grey entry.
    int index = color > 0 ? (color - 1) % 16 + 1 : color;
    return colors[index];
  }

  /**
   * Reads the hex pairs in red, green, blue order and scales each from 0–255 to 0–1, with full
   * alpha.
   */
  private Color newColor(String hex) {
    int r = Integer.valueOf(hex.substring(0, 2), 16);
    int g = Integer.valueOf(hex.substring(2, 4), 16);
    int b = Integer.valueOf(hex.substring(4, 6), 16);
    return new Color(r / 255f, g / 255f, b / 255f, 1);
  }

}
