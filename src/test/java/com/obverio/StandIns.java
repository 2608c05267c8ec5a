package com.obverio;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import momsim.MomStandIn;
import standin.AccountService;
import standin.WebHost;

/** Starts on this machine the hosts the app talks to: the mom, the web host, the account service, SMTP. */
public final class StandIns {
    /** The SMTP port the mail account strings name (localhost:3025). */
    public static final int SMTP_PORT = 3025;
    public static GreenMail smtp;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        MomStandIn.start();
        WebHost.start();
        AccountService.start();
        smtp = new GreenMail(new ServerSetup(SMTP_PORT, null, ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    public static synchronized void stop() {
        MomStandIn.stop();
        WebHost.stop();
        AccountService.stop();
        if (smtp != null) {
            smtp.stop();
            smtp = null;
        }
    }
}
