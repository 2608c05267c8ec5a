/*
 * Callback set taking an int for configuration or dimmer entry, a Scene to delete or rename, a
 * Channel timer, and LED entry.
 */
package com.obverio.listener;

import com.obverio.model.Scene;
import com.obverio.mom.model.Channel;

public interface SceneListener {
    void configJack(int i);

    void delScene(Scene scene);

    void editTimer(Channel channel);

    void enterDimmerControlActivity(int i);

    void enterLEDControlActivity();

    void updateSceneName(Scene scene, String str);
}
