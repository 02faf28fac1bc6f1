/*
 * Java wrapper over the native fb_box2d library, which holds a world with one ball body and one
 * bar body. The class has no fields, so all world state lives on the native side. Create and
 * Destory build and tear down the world, Step advances it, and the setters and getters move
 * positions, angles and velocities across the boundary as plain floats.
 */
package com.gallaria.fbp.physic;

public class fbbox2d {
	static {
        System.loadLibrary("fb_box2d");
    }
    protected native void createFBWorld();
    protected native void destoryFBWorld();
    protected native float getBallPosX();
    protected native float getBallPosY();
    protected native float getBarPosX();
    protected native float getBarPosY();
    protected native float getBarAngle();
    protected native void step(float timeStep,int velocityIterations); 
    protected native void setBallTransform(float x,float y,float angle);
    protected native void setBarTransform(float x,float y,float angle);
    protected native void setBallLinearVelocity(float vx,float vy);
    protected native void setBallAngularVelocity(float velocity);
    protected native void setBarLinearVelocity(float vx,float vy);
    protected native void setBarAngularVelocity(float velocity);
    
    public void Create(){
    	createFBWorld();
    }
    public void Destory(){
    	destoryFBWorld();
    }
    
    public void Step(float timeStep,int velocityIterations){
    	step(timeStep, velocityIterations);
    }
    
    /**
     * Builds a new Vec2 from two separate native reads on each call.
     */
    public Vec2 GetBallPos(){
    	Vec2 pos = new Vec2();
    	pos.x = getBallPosX();        
    	pos.y = getBallPosY();
    	return pos; 
    }
    
    public Vec2 GetBarPos(){
    	Vec2 pos = new Vec2();
    	pos.x = getBarPosX();        
    	pos.y = getBarPosY();
    	return pos; 
    }
    
    public float GetBarAngle(){
    	return getBarAngle();
    }
    
    /**
     * The int angle is widened to float for the native call.
     */
    public void SetBallTransform(Vec2 pos,int angle){
    	setBallTransform(pos.x,pos.y,angle);
    }
    public void SetBarTransform(Vec2 pos,float angle){
    	setBarTransform(pos.x,pos.y,angle);
    }
    
    /**
     * The vector is split into its components, because the native side takes separate floats.
     */
    public void SetBallLinearVelocity(Vec2 velocity){
    	setBallLinearVelocity(velocity.x,velocity.y);
    }
    public void SetBallAngularVelocity(float velocity){
    	setBallAngularVelocity(velocity);
    }
    public void SetBarLinearVelocity(Vec2 velocity){
    	setBarLinearVelocity(velocity.x,velocity.y);
    }
    public void SetBarAngularVelocity(float velocity){
    	setBarAngularVelocity(velocity);
    }
}
