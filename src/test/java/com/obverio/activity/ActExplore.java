package com.obverio.activity;

import android.content.Intent;
import com.obverio.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActExplore {
    @After public void forget() { com.obverio.application.ObveRioApplication.dataAbstract = null; }
    void open(String cls) throws Exception {
        try {
            Start.open(new Intent().setClassName("com.dornevan.activity", cls));
            System.out.println("OPENED " + cls);
        } catch (Throwable t) {
            System.out.println("FAILED " + cls + " " + t);
            t.printStackTrace(System.out);
        }
    }
    @Test public void a() throws Exception { open("com.obverio.activity.RegisterLoginActivity"); }
    @Test public void b() throws Exception { open("com.obverio.activity.SceneAppSelectActivity"); }
    @Test public void c() throws Exception { open("com.obverio.activity.AppliancesTypeActivity"); }
    @Test public void d() throws Exception { open("com.obverio.activity.UserAuthorizeActivity"); }
    @Test public void e() throws Exception { open("com.obverio.activity.UserManualViewPagerActivity"); }
    @Test public void f() throws Exception { open("com.sombor.activity.SomborQuestionActivity"); }
}
