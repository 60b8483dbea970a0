package com.landador.app.ui.completed;

/** The same display models under the name the screens use (qualified names resolve to the inherited types). */
public class ChainCompletedTimelineModels extends ChainCompletedModels {
}
