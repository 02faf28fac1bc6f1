/*
 * Per-level record of par time and ball start, filled by LevelInfo.addInfo.
 */
package com.gallaria.fbp.ingame;

class LvInfo {
    float _parTime;
    float _startX;
    float _startY;
}
