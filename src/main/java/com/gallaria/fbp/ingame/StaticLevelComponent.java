/*
 * A level piece drawn from a rectangle (u, v, width, height) of a sprite sheet, whose collision
 * test samples the sheet bitmap's alpha under the ball. The main constructor sets up the sprite
 * and keeps the bitmap. IsCollide works in region-relative coordinates and adds u and v to reach
 * bitmap pixels. Main and SetCurrentTime do nothing. Destory recycles the bitmap, so IsCollide
 * must not be called after it.
 */
package com.gallaria.fbp.ingame;

import android.graphics.Bitmap;
import android.graphics.Color;

import brirovel.draw.Sprite;
import brirovel.draw.SpriteFactory;

public class StaticLevelComponent implements ILevelComponent
{
    private Sprite m_levelImage;
    private int m_u;
    private int m_v;
    private int m_width;
    private int m_height;
    private Bitmap m_levelBitmapData;

    /**
     * Leaves the sprite and bitmap null, so Draw, IsCollide and Destory need the other
     * constructor.
     */
    public StaticLevelComponent()
    {

    }

    public StaticLevelComponent(int spriteNameId,int u,int v,int wid,int hei,float anchorX,float anchorY)
    {
        m_u = u;
        m_v = v;
        m_width = wid;
        m_height = hei;

        m_levelImage = SpriteFactory.Singleton().CreateSprite(spriteNameId);
        m_levelImage.SetUV(u,v,wid,hei);
        m_levelImage.SetAnchor(anchorX,anchorY);

        m_levelBitmapData = SpriteFactory.Singleton().GetBitmap(spriteNameId);
    }

    @Override
    public boolean IsCollide(float ballCenterX, float ballCenterY, float ballRadius)
    {
        // Adding 0.5 and then truncating rounds non-negative values to the nearest pixel, so 3.6
        // becomes 4.
        int ballX = (int) (ballCenterX + 0.5f);
        int ballY = (int) (ballCenterY + 0.5f);

        // Ball coordinates are relative to the region's top-left corner, so adding u and v gives
        // pixel positions on the whole sheet.
        ballX += m_u;

        ballY += m_v;

        // scan the ball's bounding box within the sprite's region of the bitmap
        int rad = (int) ballRadius;
        int startX = ballX - rad;
        int endX = ballX + rad;
        int startY = ballY - rad;
        int endY = ballY + rad;
        // The end bound is exclusive, so the scan covers 2*rad pixels per axis. With ball x 10,
        // rad 3 and u 0, x runs from 7 to 12.
        for (int idxX = startX; idxX < endX; ++idxX)
        {
            // Skips pixels outside this region, so neighbouring images on the same sheet never
            // count as solid.
            if( idxX < m_u || idxX > m_u + m_width - 1 )
                continue;
            for (int idxY = startY; idxY < endY; ++idxY)
            {
                if( idxY < m_v || idxY > m_v + m_height - 1 )
                    continue;
                int pixel = m_levelBitmapData.getPixel(idxX, idxY);
                int a = Color.alpha(pixel);
                // Only pixels with alpha above 100 out of 255 count as solid, so faint edge pixels
                // are ignored.
                if( a > 100 )
                {
                    // Converts back to region-relative offsets from the exact ball center. The
                    // pixel must lie strictly inside the circle: an offset of (3,4) with radius 5
                    // gives 25 < 25, which is false, so it does not collide.
                    float x = idxX - m_u - ballCenterX;
                    float y = idxY - m_v - ballCenterY;
                    float d = x * x + y * y;
                    float r = ballRadius * ballRadius;
                    if( d < r )
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void Main(float dt)
    {
    }

    @Override
    public void Draw(float sceneTransX, float sceneTransY, float scrollAxisX)
    {
        // Scroll is not used here; the image is drawn only at the scene translation.
        m_levelImage.Draw(sceneTransX, sceneTransY);
    }

    @Override
    public void SetCurrentTime(float t)
    {

    }

    @Override
    public void Destory()
    {
        m_levelBitmapData.recycle();

    }
}
