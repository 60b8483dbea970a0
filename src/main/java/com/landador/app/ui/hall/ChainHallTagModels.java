package com.landador.app.ui.hall;

/** The hall's tag models under the name the hall screen uses (same nested types). */
public class ChainHallTagModels extends ChainHallData {
}
