package com.renriren.words;

import gamecore.GameLogic;

/** Logic object of the words game; the stages hold its state. */
public class ViewClickHelper implements GameLogic {
}
