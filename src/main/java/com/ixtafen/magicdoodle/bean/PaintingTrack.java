/*
 * Serializable, ordered list of BaseAction entries with a color that defaults to opaque black and
 * a name that defaults to the creation time in milliseconds as decimal text; clear resets that
 * name too.
 */
package com.ixtafen.magicdoodle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaintingTrack implements Serializable {
    private static final long serialVersionUID = -3996366403835134558L;
    private List actions = new ArrayList<>();
    private int color = 0xFF000000;
    private String name = new Long(System.currentTimeMillis()).toString();

    public void addAction(BaseAction action) {
        // Null actions are dropped silently, so size counts only real actions.
        if (action != null) {
            actions.add(action);
        }
    }

    public void clear() {
        actions.clear();
        name = new Long(System.currentTimeMillis()).toString();
    }

    public BaseAction getAction(int index) {
        return index >= 0 && index < actions.size() ? (BaseAction) actions.get(index) : null;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public void removeActionAfterPos(int pos) {
        // Keeps indices 0 through pos: with five actions and pos 2, indices 4 and 3 are removed,
        // and pos -1 empties the list.
        for (int i = actions.size() - 1; i > pos; i--) {
            actions.remove(i);
        }
    }

    public void removeLastAction() {
        // On an empty track this calls remove(-1) and throws IndexOutOfBoundsException.
        actions.remove(actions.size() - 1);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int size() {
        return actions.size();
    }
}
