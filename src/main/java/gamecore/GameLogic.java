package gamecore;

/** The game's own logic object, made by GameApplication.createLogic. */
public interface GameLogic {
}
