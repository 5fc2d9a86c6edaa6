/*
 * Wraps a received event packet so MessageNotifier.loadReceivedMessage can run on the Task
 * executor; processFlag is fixed to true, so a notification may follow, and the resulting message
 * is discarded.
 */
package cn.jpush.im.android.common;

import cn.jpush.im.android.protocol.proto.EventProtocol;

import java.util.concurrent.Callable;

final class ShowNotificationCallable implements Callable<Object>
{
    final EventProtocol.ReceivedPacket packet;
    final boolean processFlag;
    final MessageNotifier messageNotifier;
    final int receiveType;

    ShowNotificationCallable(MessageNotifier messageNotifier1, EventProtocol.ReceivedPacket receivedPacket, int mode)
    {
        super();
        messageNotifier = messageNotifier1;
        packet = receivedPacket;
        processFlag = true;
        receiveType = mode;
    }

    @Override
    public final Object call() throws Exception {
        messageNotifier.loadReceivedMessage(packet, processFlag, receiveType);
        return null;
    }
}
