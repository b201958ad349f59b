/*
 * Installs one ProtocolLib listener that edits outgoing server status packets on the Bukkit side.
 * It sets the version name and replaces the player sample with one random hover line. Each Enable
 * call builds a new adapter that captures its arguments, removes the adapter registered before it
 * and registers the new one, so only the latest settings apply.
 */
package com.eltatro.listapi;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ProtocolHook {
    /**
     * The adapter currently registered, swapped under the class lock so concurrent Enable calls
     * cannot leave two listeners registered.
     */
    private static PacketAdapter listener;

    public static void Enable(String version, List<?> hover) {

        // Owned by ListAPIBukkit.INSTANCE, which must already be set, and registered with the
        // ASYNC option for outgoing status responses only.
        PacketAdapter adapter = new PacketAdapter(ListAPIBukkit.INSTANCE, ListenerPriority.NORMAL, Collections.singletonList(PacketType.Status.Server.OUT_SERVER_INFO), ListenerOptions.ASYNC) {
            @Override
            public void onPacketSending(PacketEvent event) {
                WrappedServerPing ping = event.getPacket().getServerPings().read(0);
                if (!version.isEmpty()) {
                    ping.setVersionName(version);
                }
                if (!hover.isEmpty()) {
                    Random rand = new Random();
                    Object element = hover.get(rand.nextInt(hover.size()));
                    // The profile name carries the hover text, with %online% and %max% taken from
                    // the packet's own player counts.
                    ping.setPlayers(Collections.singletonList(new WrappedGameProfile("id1", element.toString().replace("%online%", String.valueOf(ping.getPlayersOnline())).replace("%max%", String.valueOf(ping.getPlayersMaximum())).replace("%nl%", "\n").replace("&", "\247"))));
                }
            }
        };
        synchronized (ProtocolHook.class) {
            if (listener != null) {
                ProtocolLibrary.getProtocolManager().removePacketListener(listener);
            }
            listener = adapter;
            ProtocolLibrary.getProtocolManager().addPacketListener(adapter);
        }
    }
}
