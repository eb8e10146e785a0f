package com.unity3d.player;

/** What the agreement page can ask of the launcher. */
public interface IGameActivity {
	void StartGame();

	void ExitGame();
}
