package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.SceneControlDao;
import com.obverio.database.SceneDao;
import com.obverio.model.Scene;
import com.obverio.model.SceneControl;
import com.obverio.mom.model.Rule;

import java.util.List;

import momsim.MomStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: the scene editor started directly for a new scene, as HomeActivity.createScene hands it over. */
@RunWith(RobolectricTestRunner.class)
public class SceneAppSelectActivityTest {

    @After
    public void forget() throws InterruptedException {
        OwnData.close();
    }

    @Test
    public void pickedJackAndStateAreSavedWithTheScene() throws Exception {
        ObveRioApplication app = OwnData.app();
        Start.addStandInMom();
        Rule rule = new Rule();
        Scene scene = new Scene();
        scene.setSn(MomStandIn.SN);
        scene.setSceneName("Evening");
        rule.setScene(scene);
        app.getDataAbstract().setConfiguringSceneInfo(rule);
        SceneAppSelectActivity screen = OwnData.open(SceneAppSelectActivity.class);

        ExpandableListView jacks = screen.findViewById(R.id.sceneAppSelectListView);
        OwnData.layout(screen);
        OwnData.touch(jacks.getChildAt(2).findViewById(R.id.scene_app_select_button)); // the group's second jack
        screen.findViewById(R.id.nextButton).performClick();
        OwnData.layout(screen);
        ListView states = screen.findViewById(R.id.sceneAppStateListView);
        assertEquals(1, states.getAdapter().getCount());
        OwnData.touch(states.getChildAt(0).findViewById(R.id.in_btu_scenestate_item_togglebtn)); // target: on
        screen.findViewById(R.id.saveButton).performClick();

        assertTrue(screen.isFinishing());
        List<Scene> scenes = new SceneDao(app).queryBySN(MomStandIn.SN);
        assertEquals(1, scenes.size());
        assertEquals("Evening", scenes.get(0).getSceneName());
        List<SceneControl> controls = new SceneControlDao(app).queryByScene(scenes.get(0).getUserName(), "Evening");
        assertEquals(1, controls.size());
        assertEquals(2, controls.get(0).getJackIndex());
        assertTrue(controls.get(0).getAction());
    }
}
