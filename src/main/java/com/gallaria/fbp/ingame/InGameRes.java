/*
 * Hands out ready-to-draw sprites for the in-game screen, each one a region of a shared texture
 * atlas picked by pixel offset and size. Every getter asks the sprite factory singleton for a
 * sprite on each call rather than caching one, then sets its source rectangle and, for most
 * sprites, an anchor point. The three background getters pick their atlas and region from the game
 * mode and, for classic mode, the reverse flag. Their widths of 135, 207 and 138 add up to the 480
 * by 320 of the full spotlight background.
 */
package com.gallaria.fbp.ingame;

import com.gallaria.fbp.R;
import com.gallaria.fbp.tasks.TaskInGame;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class InGameRes {
    /**
     * Left background strip per game mode; classic mode picks a different atlas when reversed.
     * Any other mode throws Error.
     */
    public static Sprite GetBG1( int mode, boolean isReverse ) {
        // Every branch assigns bg or throws, so a sprite is always returned for the four known
        // modes.
        Sprite bg;
        if( mode == TaskInGame.CLASSIC_MODE ) {
            if( isReverse ) {
                bg = SpriteFactory.Singleton().CreateSprite( R.drawable.outgame );
                bg.SetUV( 481, 642, 135, 320 );
            } else {
                bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
                // In the ingame2 atlas the three classic strips sit side by side on row 642: 0 to
                // 135, 135 to 342 and 342 to 480.
                bg.SetUV( 0, 642, 135, 320 );
            }
        } else if( mode == TaskInGame.CASUAL_MODE ) {
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.outgame );
            bg.SetUV( 481, 0, 135, 320 );
        } else if( mode == TaskInGame.USER_MODE ) {
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.outgame );
            bg.SetUV( 819, 0, 135, 320 );
        } else if( mode == TaskInGame.HALLOWEEN_MODE ) {
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.halloween );
            bg.SetUV( 0, 0, 135, 320 );
        } else
            throw new Error( "[Game Mode error]: doesn't exist" );
        
        return bg;
    }
    /**
     * Middle strip is shared by every mode but Halloween; isReverse has no effect here.
     */
    public static Sprite GetBG2( int mode, boolean isReverse ) {
        Sprite bg;
        if( mode == TaskInGame.HALLOWEEN_MODE ) {
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.halloween );
            bg.SetUV( 135, 0, 207, 320 );
        } else {
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
            bg.SetUV( 135, 642, 207, 320 );
        }
        
        return bg;
    }
    /**
     * Right strip; unlike GetBG1, an unknown mode falls through to the Halloween art instead of
     * throwing.
     */
    public static Sprite GetBG3( int mode, boolean isReverse ) {
        // The final else branch serves HALLOWEEN_MODE as well as any unrecognised mode value.
        Sprite bg;
        if( mode == TaskInGame.CLASSIC_MODE ) {
            if( isReverse ) {
                bg = SpriteFactory.Singleton().CreateSprite( R.drawable.outgame );
                bg.SetUV( 617, 642,138, 320 );
            } else {
                bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
                bg.SetUV( 342, 642,138, 320 );
            }
        } else if( mode == TaskInGame.CASUAL_MODE ) {
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.outgame );
            bg.SetUV( 617, 0, 138, 320 );
        } else if( mode == TaskInGame.USER_MODE ) { 
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.outgame );
            bg.SetUV( 753, 642, 138, 320 );
        } else {
            bg = SpriteFactory.Singleton().CreateSprite( R.drawable.halloween );
            bg.SetUV( 338, 0, 138, 320 );
        }
        
        return bg;
    }
    /**
     * The anchor is half of the 14 by 14 region, so the ball is placed by its centre.
     */
    public static Sprite GetBallImg() {
        Sprite ball = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        ball.SetUV( 810, 245, 14, 14 );
        ball.SetAnchor( 7, 7 );
        return ball;
    }
    /**
     * The left and right side bars are neighbouring 16-pixel-wide columns of the same atlas row,
     * at 481 and 498.
     */
    public static Sprite GetSideBarLeftImg() {
        Sprite sideBar = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        sideBar.SetUV( 481, 261, 16, 320 );
        return sideBar;
    }
    public static Sprite GetSideBarRightImg() {
        Sprite sideBar = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        sideBar.SetUV( 498, 261, 16, 320 );
        return sideBar;
    }
    
    public static Sprite GetGoalRay() {
        Sprite ray = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        // A 193 by 3 strip, drawn with no anchor set.
        ray.SetUV( 571, 257, 193, 3 );
        return ray;
    }
    
    /**
     * The anchor (230, 12) is roughly the centre of the 461 by 24 region; 461 is odd, so the point
     * sits half a pixel left of the true centre.
     */
    public static Sprite GetBarImg() {
        Sprite bar = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bar.SetUV( 481, 612, 461, 24 );
        bar.SetAnchor( 230, 12 );
        return bar;
    }
    
    public static Sprite GetLight1Img() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 706, 204, 50, 50 );
        bg.SetAnchor( 25, 25 );
        return bg;
    }
    
    /**
     * Like the first light, the anchor is half of the square size (96 / 2 = 48), so the sprite is
     * placed by its centre.
     */
    public static Sprite GetLight2Img() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 744, 1, 96, 96 );
        bg.SetAnchor( 48, 48 );
        return bg;
    }
    
    /**
     * Covers the full 480 by 320 background in one region, starting at the same offset (481, 642)
     * as the reversed classic strip but in the ingame2 atlas.
     */
    public static Sprite GetBGSpotLight() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 481, 642, 480, 320 );
        return bg;
    }
    
    /**
     * The anchor (14, 28) centres the 28-pixel width and sits 28 pixels down the 47-pixel height;
     * both pins share this anchor and differ only in their source row.
     */
    public static Sprite GetPinLeftImg() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 996, 266, 28, 47 );
        bg.SetAnchor( 14, 28 );
        return bg;
    }
    public static Sprite GetPinRightImg() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 996, 315, 28, 47 );
        bg.SetAnchor( 14, 28 );
        return bg;
    }
    
    public static Sprite GetRedordBG() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 481, 0, 127, 208 );
        return bg;
    }
    
    public static Sprite GetScreenImg() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 725, 100, 128, 92 );
        return bg;
    }
    
    /**
     * Anchor (4, 4) on a 9 by 8 region, so the point is close to but not exactly the centre.
     */
    public static Sprite GetScreenBall() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 481, 583, 9, 8 );
        bg.SetAnchor( 4, 4 );
        return bg;
    }
    
    
    public static Sprite GetScreenLine() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 496, 582, 4, 10 );
        bg.SetAnchor( 2, 5 );
        return bg;
    }
    
    public static Sprite GetTargetBG() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 610, 0, 111, 59 );
        return bg;
    }
    
    /**
     * Each label is anchored at (half width, 0), that is top centre, so callers pass the x where
     * the label should be centred; half widths round down, for example 91 / 2 gives 45 for the
     * failed label.
     */
    public static Sprite GetLabelGreat() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 515, 291, 102, 39 );
        bg.SetAnchor( 51, 0 );
        return bg;
    }
    
    public static Sprite GetLabelPass() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 621, 291, 92, 39 );
        bg.SetAnchor( 46, 0 );
        return bg;
    }
    
    public static Sprite GetLabelFailed() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 714, 291, 91, 34 );
        bg.SetAnchor( 45, 0 );
        return bg;
    }
    
    public static Sprite GetLabelPause() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 806, 291, 111, 34 );
        bg.SetAnchor( 55, 0 );
        return bg;
    }
    
    public static Sprite GetLabelLevelUnlock() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 202, 963, 123, 18 );
        bg.SetAnchor( 61, 0 );
        return bg;
    }
    
    
    /**
     * Anchored at top centre as well: 284 / 2 = 142.
     */
    public static Sprite GetGreatCharaImg() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 515, 331, 284, 237 );
        bg.SetAnchor( 142, 0 );
        return bg;
    }
    
    public static Sprite GetPassCharaImg() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 911, 420, 111, 159 );
        bg.SetAnchor( 55, 0 );
        return bg;
    }
    
    public static Sprite GetNewSignImg() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 393, 356, 37, 23 );
        return bg;
    }
    
    /**
     * Unlike most of the sprites here, no anchor is set, so the sprite is placed by its region's
     * default origin.
     */
    public static Sprite GetReplayBtnSprite() {
        Sprite bg = SpriteFactory.Singleton().CreateSprite( R.drawable.ingame2 );
        bg.SetUV( 770, 245, 33, 13 );
        return bg;
    }
}
