package com.gallaria.fbp;

// one name per task
public enum TaskEnum {
	/**
	 * TaskSet.CurrentTask holds one of these; GameView checks it against eInGame.
	 */
	eLogo,
	eMainMenu,
	eSelectMode,
	eSelectCasualMode,
	eSelectClassicMode,
	eHalloween,
	eInGame,
	eOption,
	eAbout
}
