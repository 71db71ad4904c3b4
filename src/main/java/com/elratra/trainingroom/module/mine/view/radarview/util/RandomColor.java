/*
 * Hands out colors from a fixed palette of eleven with roughly even use. LightColor maps each
 * color to its use count, and randomColor accepts a random pick only when its count is within a
 * tolerance that starts at zero and widens after repeated misses.
 */
package com.elratra.trainingroom.module.mine.view.radarview.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class RandomColor {

    private HashMap<Integer, Integer> BrightColor = new HashMap<>();
    private HashMap<Integer, Integer> LightColor = new HashMap<>();

    public RandomColor() {

        LightColor.put(0xffe84e40, 0);
        LightColor.put(0xffab47bc, 0);
        LightColor.put(0xff7e57c2, 0);
        LightColor.put(0xff738ffe, 0);
        LightColor.put(0xff29b6f6, 0);
        LightColor.put(0xff26c6da, 0);
        LightColor.put(0xff9ccc65, 0);
        LightColor.put(0xffd4e157, 0);
        LightColor.put(0xffffca28, 0);
        LightColor.put(0xffff7043, 0);
        LightColor.put(0xff8d6e63, 0);

    }

    public int randomColor() {
        List<Integer> keys = new ArrayList<>(LightColor.keySet());

        int v = 0;
        int maxUse = 0;
        int index;
        do {
            index = keys.get(new Random().nextInt(keys.size()));
            v++;
            // 尝试次数超过颜色数后，逐步放宽可接受的已使用次数
            if (v > keys.size()) {
                maxUse++;
            }
        } while (LightColor.get(index) > maxUse);

        // The count is recorded so later calls favor other colors; the returned value is the color
        // itself.
        LightColor.put(index, LightColor.get(index) + 1);
        return index;
    }
}
