/*
 * Provides the base obstacle component for the classic levels. By default it never collides, draws
 * nothing and does nothing each frame. Subclasses override these and use three helpers together.
 * isCollideBlock is a cheap rectangle reject. rotatePoint moves the ball into the frame of an
 * unrotated sprite. isCollideBmp is an exact test against sprite pixels, using coordinates
 * relative to the bitmap's top-left corner.
 */
package com.gallaria.fbp.ingame.classiclevel;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.gallaria.fbp.ingame.ILevelComponent;
import com.gallaria.fbp.physic.Vec2;

public class BlockLevel implements ILevelComponent
{
	/**
	 * Animation clock for subclasses. Each subclass chooses its unit: some scale it in
	 * SetCurrentTime and some scale it in Main.
	 */
	protected float m_curTime;
	
	public BlockLevel()
	{
		
	}
	
	@Override
	public boolean IsCollide(float ballX, float ballY, float ballRadius) 
	{
		// The base component has no shape, so every ball misses it.
		return false;
	}

	@Override
	public void Draw(float offSetX, float offSetY, float alpha) 
	{
		
	}

	@Override
	public void Destory() 
	{
		
	}

	@Override
	public void Main(float deltaTime) 
	{	
	}

	@Override
	public void SetCurrentTime(float time) 
	{
		m_curTime = time; 		
	}
	
	/**
	 * Treats the ball as a square of side 2*ballRadius and reports overlap with the rectangle;
	 * touching edges count, since only strict > and < reject. Only the width is checked for
	 * emptiness. Example: x=0, wid=97, radius 5: a ball at x=100 gives 95 > 97 false, so it may
	 * hit; at x=103, 98 > 97 rejects it.
	 */
	public boolean isCollideBlock(int x, int y, int wid, int hei, float ballPosX, float ballPosY, float ballRadius)
	{
		// collide with no block
		if (wid <= 0) return false;
		
		float radius = ballRadius;
		
		// left
		if ((ballPosX - radius) > (x + wid)) return false;

		// right
		if ((ballPosX + radius) < x) return false;
		
		// top
		if ((ballPosY - radius) > (y + hei)) return false;
		
		// Bottom
		if ((ballPosY + radius) < y) return false;
		
		return true;
	}
	
	/**
	 * Expects x and y relative to the bitmap's top-left corner. It scans a square of pixels around
	 * the ball's centre (rounded to the nearest int), from ix-ir up to ix+ir-1. Pixels outside the
	 * bitmap are skipped, so a ball fully outside returns false. Example: x=10.6, r=4.9 gives
	 * ix=11 and ir=4, so columns 7 to 14 are scanned.
	 */
	public boolean isCollideBmp(Bitmap bmp, float x, float y, float r)
	{
		// get the bitmap size
		int wid = bmp.getWidth();
		int hei = bmp.getHeight();
		
		// collide detect
		int ix = (int)(0.5f + x);
		int iy = (int)(0.5f + y);
		
		// scan the square around the ball
		int ir = (int)r;
		
		for (int i=ix-ir; i<ix+ir; ++i)
		{	
			// x out of range
			if (i < 0 || i > (wid-1)) continue;
			
			for (int j=iy-ir; j<iy+ir; ++j)
			{
				// y out of range
				if (j < 0 || j > (hei-1)) continue;
				
				int pixel = bmp.getPixel(i, j);	
				// A pixel counts as solid only when its alpha exceeds 100 of 255, so soft edges
				// are ignored.
				if (Color.alpha(pixel) > 100)
				{
					float fx = i - x;
					float fy = j - y;
					
					// Distance is measured from the unrounded centre, which keeps the test
					// circular rather than square.
					if (fx*fx + fy*fy < r*r)
						return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Rotates (x,y) by -angle radians about the block centre and returns a new Vec2. Example:
	 * block 0,0,2,2 has centre (1,1); the point (2,1) at angle PI/2 gives offset (1,0), which
	 * rotates to (0,-1), so the result is (1,0).
	 */
	public Vec2 rotatePoint(int blockX, int blockY, int blockWid, int blockHei, float x, float y, float angle)
	{
		Vec2 pt = new Vec2();
		float ang = -angle;
		float centerX = blockX + blockWid * 0.5f;
		float centerY = blockY + blockHei * 0.5f;
		float ptX = x - centerX;
		float ptY = y - centerY;
		
		float sin0 = (float)Math.sin(ang);
		float cos0 = (float)Math.cos(ang);
		pt.x = ptX * cos0 - ptY * sin0;
		pt.y = ptX * sin0 + ptY * cos0;
		
		pt.x += centerX;
		pt.y += centerY;
		
		return pt;
	}
}
