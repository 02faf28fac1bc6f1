// The physics world of physic/fbbox2d.java: a ball on a bar between two side walls,
// in the units of ingame/InGameCommon.java, y up.
#include <jni.h>
#include <box2d/box2d.h>

static const float GRAVITY = -100.0f;
static const float FIELD_HALF_WIDTH = 50.0f;
static const float BAR_HALF_WIDTH = 80.0f;
static const float BAR_BODY_HALF_HEIGHT = 12.0f;
static const float BALL_RADIUS = 3.0f;
static const float BALL_X = 0.0f;
static const float BALL_Y = -63.0f;
static const float SIDE_BAR_WIDTH = 2.0f;
static const int BALL_CATEGORY = 0x0002;
static const int BALL_MASK = 0xFFFF;
static const int BAR_CATEGORY = 0x0001;
static const int BAR_MASK = 0xFFFB;
static const int POSITION_ITERATIONS = 3;

static b2World* g_world = nullptr;
static b2Body* g_ball = nullptr;
static b2Body* g_bar = nullptr;

static void addWall(float x)
{
	b2BodyDef def;
	def.position.Set(x, 0.0f);
	b2Body* wall = g_world->CreateBody(&def);
	b2PolygonShape box;
	box.SetAsBox(SIDE_BAR_WIDTH * 0.5f, 500.0f);
	wall->CreateFixture(&box, 0.0f);
}

static void destroyWorld()
{
	delete g_world;
	g_world = nullptr;
	g_ball = nullptr;
	g_bar = nullptr;
}

#define FB_JNI(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_gallaria_fbp_physic_fbbox2d_##name

FB_JNI(void, createFBWorld)(JNIEnv*, jobject)
{
	destroyWorld();
	g_world = new b2World(b2Vec2(0.0f, GRAVITY));
	g_world->SetAllowSleeping(false);

	b2BodyDef ballDef;
	ballDef.type = b2_dynamicBody;
	ballDef.position.Set(BALL_X, BALL_Y);
	g_ball = g_world->CreateBody(&ballDef);
	b2CircleShape circle;
	circle.m_radius = BALL_RADIUS;
	b2FixtureDef ballFixture;
	ballFixture.shape = &circle;
	ballFixture.density = 1.0f;
	ballFixture.friction = 0.5f;
	ballFixture.filter.categoryBits = BALL_CATEGORY;
	ballFixture.filter.maskBits = BALL_MASK;
	g_ball->CreateFixture(&ballFixture);

	// the bar's top starts under the ball
	b2BodyDef barDef;
	barDef.type = b2_kinematicBody;
	barDef.position.Set(0.0f, BALL_Y - BALL_RADIUS - BAR_BODY_HALF_HEIGHT);
	g_bar = g_world->CreateBody(&barDef);
	b2PolygonShape box;
	box.SetAsBox(BAR_HALF_WIDTH, BAR_BODY_HALF_HEIGHT);
	b2FixtureDef barFixture;
	barFixture.shape = &box;
	barFixture.friction = 0.5f;
	barFixture.filter.categoryBits = BAR_CATEGORY;
	barFixture.filter.maskBits = BAR_MASK;
	g_bar->CreateFixture(&barFixture);

	// inner faces at -FIELD_HALF_WIDTH and +FIELD_HALF_WIDTH
	addWall(-FIELD_HALF_WIDTH - SIDE_BAR_WIDTH * 0.5f);
	addWall(FIELD_HALF_WIDTH + SIDE_BAR_WIDTH * 0.5f);
}

FB_JNI(void, destoryFBWorld)(JNIEnv*, jobject)
{
	destroyWorld();
}

FB_JNI(jfloat, getBallPosX)(JNIEnv*, jobject) { return g_ball->GetPosition().x; }
FB_JNI(jfloat, getBallPosY)(JNIEnv*, jobject) { return g_ball->GetPosition().y; }
FB_JNI(jfloat, getBarPosX)(JNIEnv*, jobject) { return g_bar->GetPosition().x; }
FB_JNI(jfloat, getBarPosY)(JNIEnv*, jobject) { return g_bar->GetPosition().y; }
FB_JNI(jfloat, getBarAngle)(JNIEnv*, jobject) { return g_bar->GetAngle(); }

FB_JNI(void, step)(JNIEnv*, jobject, jfloat timeStep, jint velocityIterations)
{
	g_world->Step(timeStep, velocityIterations, POSITION_ITERATIONS);
}

FB_JNI(void, setBallTransform)(JNIEnv*, jobject, jfloat x, jfloat y, jfloat angle)
{
	g_ball->SetTransform(b2Vec2(x, y), angle);
}

FB_JNI(void, setBarTransform)(JNIEnv*, jobject, jfloat x, jfloat y, jfloat angle)
{
	g_bar->SetTransform(b2Vec2(x, y), angle);
}

FB_JNI(void, setBallLinearVelocity)(JNIEnv*, jobject, jfloat vx, jfloat vy)
{
	g_ball->SetLinearVelocity(b2Vec2(vx, vy));
}

FB_JNI(void, setBallAngularVelocity)(JNIEnv*, jobject, jfloat velocity)
{
	g_ball->SetAngularVelocity(velocity);
}

FB_JNI(void, setBarLinearVelocity)(JNIEnv*, jobject, jfloat vx, jfloat vy)
{
	g_bar->SetLinearVelocity(b2Vec2(vx, vy));
}

FB_JNI(void, setBarAngularVelocity)(JNIEnv*, jobject, jfloat velocity)
{
	g_bar->SetAngularVelocity(velocity);
}
