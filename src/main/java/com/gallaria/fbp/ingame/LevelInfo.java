/*
 * Keeps one static table that maps a level id to its par time and ball start position. Initial
 * fills the table, and GetBallPos and GetParTime read from it, so Initial must run before either
 * getter. Later calls to Initial do nothing because the map is built only while it is still null.
 * The ids come in four groups: 1–30, 201–230, 101–130 and 1001–1008.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.physic.Vec2;

import java.util.HashMap;

public class LevelInfo {
    /**
     * Stays null until Initial runs, and then one map is shared by every caller of the static
     * getters.
     */
    protected static HashMap<Integer, LvInfo> m_levelInfo = null;

    /**
     * Silences warnings about the int id being autoboxed to an Integer key in addInfo's put.
     */
    @SuppressWarnings("boxing")
    public static void Initial() {
        // Guards the whole fill, so a second call keeps the existing table instead of rebuilding
        // it.
        if (m_levelInfo == null) {
            m_levelInfo = new HashMap<Integer, LvInfo>();
            // level id
            // par time
            // start x
            // start y
            addInfo(1, 1000, 0, -63);
            addInfo(2, 1200, -26, -63);
            addInfo(3, 2000, -15, -63);
            addInfo(4, 5000, 30, -63);
            addInfo(5, 5000, 0, -63);
            // Start y is written as a base of -63 plus an offset, so -63+12.31f stores -50.69.
            addInfo(6, 5000, 0.877f, -63+12.31f);
            addInfo(7, 3000, -28, 41);
            addInfo(8, 6000, 0, 0);
            addInfo(9, 4000, -40, -63);
            addInfo(10, 2000, 0, -63);
            addInfo(11, 2000, 0, -63);
            addInfo(12, 4000, 0, -63);
            addInfo(13, 1200, 0, -63);
            addInfo(14, 2000, 0, -63);
            addInfo(15, 2000, 0, -63);
            addInfo(16, 2000, -35.65f, -57.61f);
            addInfo(17, 6500, 35.35f, -63+11.1f);
            addInfo(18, 10000, 2.39f, -4.32f);
            addInfo(19, 6000, -44, -61.19f);
            addInfo(20, 8000, -44, -63+28.52f);
            addInfo(21, 15000, -44, -63+23.6f);
            addInfo(22, 4500, -40, -63);
            addInfo(23, 12000, -39.56f, 41.74f);
            addInfo(24, 13000, -43, -63+22.17f);
            addInfo(25, 5000, -31, -63+3.7f);
            addInfo(26, 10000, -43.47f, -63+17.11f);
            addInfo(27, 10000, -43.47f, -63+17.11f);
            addInfo(28, 8000, -43.16f, -63+4.1f);
            addInfo(29, 12000, -29.39f, -63+12.86f);
            addInfo(30, 16000, -20.55f, -63+0.33f);
            // Ids 201–230 repeat the values of 1–30 entry for entry, so a change made to one group
            // is not carried over to the other.
            addInfo(201, 1000, 0, -63);
            addInfo(202, 1200, -26, -63);
            addInfo(203, 2000, -15, -63);
            addInfo(204, 5000, 30, -63);
            addInfo(205, 5000, 0, -63);
            addInfo(206, 5000, 0.877f, -63+12.31f);
            addInfo(207, 3000, -28, 41);
            addInfo(208, 6000, 0, 0);
            addInfo(209, 4000, -40, -63);
            addInfo(210, 2000, 0, -63);
            addInfo(211, 2000, 0, -63);
            addInfo(212, 4000, 0, -63);
            addInfo(213, 1200, 0, -63);
            addInfo(214, 2000, 0, -63);
            addInfo(215, 2000, 0, -63);
            addInfo(216, 2000, -35.65f, -57.61f);
            addInfo(217, 6500,  35.35f, -63+11.1f);
            addInfo(218, 10000, 2.39f, -4.32f);
            addInfo(219, 6000,  -44, -61.19f);
            addInfo(220, 8000, -44, -63+28.52f);
            addInfo(221, 15000, -44, -63+23.6f);
            addInfo(222, 4500, -40, -63);
            addInfo(223, 12000, -39.56f, 41.74f);
            addInfo(224, 13000, -43, -63+22.17f);
            addInfo(225, 5000, -31, -63+3.7f);
            addInfo(226, 10000, -43.47f, -63+17.11f);
            addInfo(227, 10000, -43.47f, -63+17.11f);
            addInfo(228, 8000, -43.16f, -63+4.1f);
            addInfo(229, 12000, -29.39f, -63+12.86f);
            addInfo(230, 16000, -20.55f, -63+0.33f);
            // This group uses positive start coordinates, with y between 116 and 290, unlike the
            // mostly negative values above.
            addInfo(101, 2000, 98, 261);
            addInfo(102, 3000, 26, 202);
            addInfo(103, 4000, 36, 252);
            addInfo(104, 4000, 22, 176);
            addInfo(105, 4000, 40, 231);
            addInfo(106, 5000, 153, 269);
            addInfo(107, 6000, 74, 264);
            addInfo(108, 5000, 91, 275);
            addInfo(109, 4000, 154, 277);
            addInfo(110, 5000, 160, 116);
            addInfo(111, 3000, 45, 248);
            addInfo(112, 5000, 53, 130);
            addInfo(113, 6000, 21, 276);
            addInfo(114, 5000, 25, 133);
            addInfo(115, 4000, 37, 278);
            addInfo(116, 5000, 101, 243);
            addInfo(117, 6000, 72, 151);
            addInfo(118, 5000, 116, 290);
            addInfo(119, 6000, 48, 283);
            addInfo(120, 5000, 82, 263);
            addInfo(121, 3000, 93, 242);
            addInfo(122, 5000, 97, 203);
            addInfo(123, 6000, 98, 265);
            addInfo(124, 5000, 48, 274);
            addInfo(125, 6000, 86, 278);
            addInfo(126, 4000, 10, 278);
            addInfo(127, 6000, 96, 285);
            addInfo(128, 4000, 96, 253);
            addInfo(129, 3000, 47, 251);
            addInfo(130, 4000, 102, 164);
            addInfo(1001, 3000, 96, 280);
            addInfo(1002, 1000, 180, 280);
            addInfo(1003, 2000, 96, 280);
            // The y values here are written as a number minus 52: 312-52 stores 260, 322-52 stores
            // 270 and 184-52 stores 132.
            addInfo(1004, 3000, 96, 312-52);
            addInfo(1005, 1500, 150, 312-52);
            addInfo(1006, 5000, 96, 322-52);
            addInfo(1007, 5000, 186, 184-52);
            addInfo(1008, 6000, 36, 296-52);
        }
    }

    /**
     * Reads the stored start position for one level id.
     */
    public static Vec2 GetBallPos(int levelAdj) {
        // The int id is autoboxed to find the Integer key. An id that was never added returns
        // null, and the field read below then throws.
        LvInfo info = m_levelInfo.get(levelAdj);
        // A new Vec2 is built on each call, so a caller that changes it leaves the stored start
        // position unchanged.
        Vec2 pos = new Vec2();
        pos.x = info._startX;
        pos.y = info._startY;
        return pos;
    }

    /**
     * Needs the same preconditions as GetBallPos: Initial has run and the id exists in the table.
     */
    public static float GetParTime(int levelAdj) {
        LvInfo info = m_levelInfo.get(levelAdj);
        return info._parTime;
    }

    /**
     * HashMap.put replaces any earlier entry with the same id, so if an id is added twice the last
     * call wins.
     */
    protected static void addInfo(int id, float parTime, float startX, float startY) {
        LvInfo info = new LvInfo();
        info._parTime = parTime;
        info._startX = startX;
        info._startY = startY;
        m_levelInfo.put(id, info);
    }
}
