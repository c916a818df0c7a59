/*
 * Connection listener for a Smack XMPP connection that reacts to one event only: when the
 * connection closes with a stream conflict error it logs a message, and every other event is
 * ignored; the service argument is not kept.
 */
package com.minerio.im;

import org.jivesoftware.smack.ConnectionListener;

import com.minerio.util.CommonUtil;

public final class XmppConnectionListener implements ConnectionListener {
  public XmppConnectionListener(MsfService service) {
    super();
  }

  @Override
  public final void connectionClosed() {
  }

  @Override
  public final void connectionClosedOnError(Exception e) {
    if ("stream:error (conflict)".equals(e.getMessage())) {
      CommonUtil.logError("您的账号在异地登录");
    }
  }

  @Override
  public final void reconnectingIn(int seconds) {
  }

  @Override
  public final void reconnectionFailed(Exception e) {
  }

  @Override
  public final void reconnectionSuccessful() {
  }
}
