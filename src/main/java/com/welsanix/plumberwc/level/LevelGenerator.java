/*
 * main writes each pack's levels in order. generate seeds one Random from the pack name and level
 * number, uses it first to lay the solved grid and then to scramble it, and records the scramble's
 * cost in movesRequired. lay builds a path through every field, cuts it into coloured pieces and
 * joins the neighbours within each piece. All randomness comes from that one Random, so adding or
 * reordering draws changes every generated level.
 */
package com.welsanix.plumberwc.level;

import com.badlogic.gdx.utils.Json;
import com.welsanix.plumberwc.game.model.grid.BuildingType;
import com.welsanix.plumberwc.game.model.grid.Field;
import com.welsanix.plumberwc.game.model.grid.Grid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Writes levels/<pack>.dat under the folder given as the first argument, one JSON Level a line,
 * for every pack; run by the build before the assets are packed. Each level covers its grid with
 * paths of at least three fields, a well at one end and a house of the same colour at the other,
 * then turns the fields at random. The same pack and level always give the same level.
 */
public class LevelGenerator {

	public static void main(String[] args) throws IOException {
		Json json = new Json();
		for (LevelPack levelPack : LevelPack.getLevelPacks()) {
			// args[0] is the output root; running without an argument throws
			// ArrayIndexOutOfBoundsException.
			File file = new File(args[0], "levels/" + levelPack.getName() + ".dat");
			file.getParentFile().mkdirs();
			// UTF-8 is named explicitly so the file does not depend on the platform's default
			// charset.
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
				for (int number = 1; number <= levelPack.getLevels(); number++) {
					writer.write(json.toJson(generate(levelPack, number)));
					writer.write('\n');
				}
			}
		}
	}

	public static Level generate(LevelPack levelPack, int number) {
		// lay draws from this Random before any turn is drawn, which is why the public
		// lay(levelPack, number) rebuilds exactly the solved layout that generate starts from.
		Random random = random(levelPack, number);
		Grid grid = lay(levelPack, random);
		// Net quarter turns per field, modulo 4; they accumulate across retries of the loop below.
		int[] turns = new int[grid.getFields().length];
		int movesRequired;
		// Retries while the scramble leaves the grid solved, for example when every field draws 0;
		// each retry adds new turns on top of the old ones.
		do {
			movesRequired = 0;
			for (int i = 0; i < turns.length; i++) {
				int quarterTurns = random.nextInt(4);
				for (int t = 0; t < quarterTurns; t++) {
					grid.getField(i).rotate();
				}
				turns[i] = (turns[i] + quarterTurns) % 4;
				// Turns still needed to undo the net turn in the same direction: a net 1 gives 3,
				// a net 3 gives 1, a net 0 gives 0. The sum is reset each retry but is computed
				// from the accumulated turns.
				movesRequired += (4 - turns[i]) % 4;
			}
			grid.updatePipeColors();
		} while (grid.solved());

		Level level = new Level(number, grid.getWidth(), grid.getHeight(), false);
		level.setMovesRequired(movesRequired);
		level.gridToData(grid);
		return level;
	}

	/**
	 * The solved layout of a level, as generate lays it before turning the fields.
	 */
	public static Grid lay(LevelPack levelPack, int number) {
		return lay(levelPack, random(levelPack, number));
	}

	private static Random random(LevelPack levelPack, int number) {
		// String.hashCode is fixed by the language, so seeds repeat on every run; within one pack,
		// level numbers below 1000 give distinct seeds.
		return new Random(levelPack.getName().hashCode() * 1000L + number);
	}

	private static Grid lay(LevelPack levelPack, Random random) {
		// The pack name must be "<width>x<height>"; for example, "5x7" gives width 5 and height 7,
		// and any other form throws.
		String[] size = levelPack.getName().split("x");
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		Grid grid = new Grid(width, height);
		int[] path = randomHamiltonianPath(width, height, random);

		// Cut the path into pieces of 3 to width + height fields; a short rest joins the last one.
		int start = 0;
		// One colour per piece, starting at 1, shared by that piece's well and house.
		int color = 1;
		while (start < path.length) {
			int length = 3 + random.nextInt(width + height - 2);
			// This also catches overshoot: with 25 fields and start 20, a length of 4 or 8 leaves
			// fewer than 3 fields, so the piece takes all 5.
			if (path.length - start - length < 3) {
				length = path.length - start;
			}
			// i starts at start + 1, so only fields inside a piece are joined, never the last
			// field of one piece to the first of the next.
			for (int i = start + 1; i < start + length; i++) {
				grid.switchConnection(grid.getField(path[i - 1]), grid.getField(path[i]));
			}
			// Picks at random which end of the piece gets the well.
			boolean wellFirst = random.nextBoolean();
			Field first = grid.getField(path[start]);
			Field last = grid.getField(path[start + length - 1]);
			first.setBuildingType(wellFirst ? BuildingType.WELL : BuildingType.HOUSE);
			last.setBuildingType(wellFirst ? BuildingType.HOUSE : BuildingType.WELL);
			first.setBuildingColor(color);
			last.setBuildingColor(color);
			color++;
			start += length;
		}
		return grid;
	}

	/**
	 * Starts from a snake through the rows and reshapes it with backbite moves: the end steps to
	 * a free neighbour and the part after that neighbour is reversed.
	 */
	private static int[] randomHamiltonianPath(int width, int height, Random random) {
		int n = width * height;
		int[] path = new int[n];
		for (int i = 0; i < n; i++) {
			int row = i / width;
			// Even rows run left to right and odd rows right to left; with width 3, indices 3, 4,
			// 5 map to fields 5, 4, 3, so consecutive entries are always grid neighbours.
			int col = row % 2 == 0 ? i % width : width - 1 - i % width;
			path[i] = row * width + col;
		}
		int[][] steps = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
		// 20 attempts per field; on a 5x5 grid that is 500. Off-grid steps use up an attempt
		// without changing the path.
		for (int move = 0; move < 20 * n; move++) {
			// A random flip lets either end of the path be the one that moves.
			if (random.nextBoolean()) {
				reverse(path, 0, n - 1);
			}
			int end = path[n - 1];
			int[] step = steps[random.nextInt(4)];
			int col = end % width + step[0];
			int row = end / width + step[1];
			if (col < 0 || col >= width || row < 0 || row >= height) {
				continue;
			}
			int neighbour = row * width + col;
			int at = 0;
			// The path is always a permutation of 0..n-1, since the snake is one and reversals
			// keep it one, so this search always finds the neighbour.
			while (path[at] != neighbour) {
				at++;
			}
			// With N, x, y, E becoming N, E, y, x, the end sits beside its neighbour N and every
			// other consecutive pair stays adjacent; if N is already second to last, the range is
			// empty.
			reverse(path, at + 1, n - 1);
		}
		return path;
	}

	private static void reverse(int[] path, int from, int to) {
		// The pointers meet in the middle; when from >= to, nothing is swapped.
		for (; from < to; from++, to--) {
			int tmp = path[from];
			path[from] = path[to];
			path[to] = tmp;
		}
	}
}
