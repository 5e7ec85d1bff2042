/*
 * Groups small payload classes that carry data between parts of the remote app, each holding its
 * values in final fields fixed by the constructor. Handlers tell events apart by class, so types
 * of the same shape, such as ToggleEvent and FlagEvent or ServiceTimedEvent and
 * ServiceSessionEvent, are not interchangeable. Objects passed in are stored as given, with no
 * copying or null checks.
 */
package com.lorlezo.remote.core;

import android.net.Uri;

import com.lorlezo.remote.model.Artwork;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.LogEntry;
import com.lorlezo.remote.network.cling.CastStatus;
import com.lorlezo.remote.network.cling.cast.CastListener;

import java.util.List;

public final class RemoteEvents {

    /**
     * Carries no data; the event's type alone is the message.
     */
    public static class EmptyEvent {
    }

    /**
     * Wraps one string, which may be null.
     */
    public static class TextEvent {
        private final String text;

        public TextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Wraps a single token string as passed in.
     */
    public static class TokenEvent {
        private final String token;

        public TokenEvent(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Holds one long; no unit is fixed by this class.
     */
    public static class ElapsedEvent {
        private final long elapsed;

        public ElapsedEvent(long elapsed) {
            this.elapsed = elapsed;
        }
    }

    /**
     * Holds one long delay value.
     */
    public static class DelayEvent {
        private final long delay;

        public DelayEvent(long delay) {
            this.delay = delay;
        }
    }

    /**
     * Holds one long tick value.
     */
    public static class TickEvent {
        private final long tick;

        public TickEvent(long tick) {
            this.tick = tick;
        }
    }

    /**
     * Carries no data, like EmptyEvent, but is a separate type.
     */
    public static class IdleEvent {

    }

    /**
     * Wraps a Device reference.
     */
    public static class DeviceEvent {
        private final Device device;

        public DeviceEvent(Device device) {
            this.device = device;
        }

        public Device getDevice() {
            return device;
        }
    }

    /**
     * Wraps one int count; no range is enforced, so zero or negative values pass through.
     */
    public static class CountEvent {
        private final int count;

        public CountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Holds one int index with no bounds check.
     */
    public static class IndexEvent {
        private final int index;

        public IndexEvent(int index) {
            this.index = index;
        }
    }

    /**
     * Pairs a long time with the Throwable it describes.
     */
    public static class ErrorEvent {
        private final long time;
        private final Throwable error;

        public ErrorEvent(long time, Throwable error) {
            this.time = time;
            this.error = error;
        }
    }

    /**
     * Holds one long time value.
     */
    public static class TimeEvent {
        private final long time;

        public TimeEvent(long time) {
            this.time = time;
        }
    }

    /**
     * Holds one long duration value.
     */
    public static class DurationEvent {
        private final long duration;

        public DurationEvent(long duration) {
            this.duration = duration;
        }
    }

    /**
     * Pairs a long time with a Device; only the device has a getter.
     */
    public static class DeviceTimedEvent{
        private final long time;
        private final Device device;

        public DeviceTimedEvent(long time, Device device) {
            this.time = time;
            this.device = device;
        }

        public Device getDevice() {
            return device;
        }
    }

    /**
     * Pairs a long time with a CastListener; same shape as ServiceSessionEvent but a different
     * type.
     */
    public static class ServiceTimedEvent{
        private final long time;
        private final CastListener service;

        public ServiceTimedEvent(long time, CastListener service) {
            this.time = time;
            this.service = service;
        }

        public CastListener getService() {
            return service;
        }
    }

    /**
     * Same fields as ServiceTimedEvent, kept separate so the two can be told apart by class.
     */
    public static class ServiceSessionEvent{
        private final long time;
        private final CastListener service;

        public ServiceSessionEvent(long time, CastListener service) {
            this.time = time;
            this.service = service;
        }

        public CastListener getService() {
            return service;
        }
    }

    /**
     * Pairs a device UDN string with the TvPlatform it uses.
     */
    public static class UdnProtocolEvent{
        private final String udn;
        private final TvPlatform protocol;

        public UdnProtocolEvent(String udn, TvPlatform protocol) {
            this.udn = udn;
            this.protocol = protocol;
        }

        public String getUdn() {
            return udn;
        }

        @Override
        public String toString() {
            // Puts each field on its own line after a leading newline, e.g. udn "abc" gives
            // "\nudn:abc\nprotocol: " followed by the protocol's string form; there is no space
            // after "udn:".
            return "\nudn:" + udn + "\nprotocol: " + protocol;
        }
    }

    /**
     * Wraps a Device, separate from DeviceEvent so the two are told apart by type.
     */
    public static class DeviceAddedEvent{
        private final Device device;

        public DeviceAddedEvent(Device device) {
            this.device = device;
        }

        public Device getDevice(){
            return device;
        }
    }

    /**
     * Wraps one Uri.
     */
    public static class UriEvent{
        private final Uri uri;

        public UriEvent(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    /**
     * Pairs a Uri with a CastStatus.TransportState.
     */
    public static class UriServiceEvent{
        private final Uri uri;
        private final CastStatus.TransportState state;

        public UriServiceEvent(Uri uri, CastStatus.TransportState state) {
            this.uri = uri;
            this.state = state;
        }

        public Uri getUri() {
            return uri;
        }

        public CastStatus.TransportState getState() {
            return state;
        }
    }

    /**
     * Pairs a Uri with an int progress value; the range is not checked here.
     */
    public static class UriIntEvent{
        private final Uri uri;
        private final int progress;

        public UriIntEvent(Uri uri, int progress) {
            this.uri = uri;
            this.progress = progress;
        }

        public Uri getUri() {
            return uri;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * Wraps a CastListener and exposes it through getService.
     */
    public static class ServiceEvent{
        private final CastListener service;

        public ServiceEvent(CastListener service) {
            this.service = service;
        }

        public CastListener getService() {
            return service;
        }
    }

    /**
     * Same field as ServiceEvent but with no getter and no subclassing link to it.
     */
    public static class ServiceEventBase{
        private final CastListener service;

        public ServiceEventBase(CastListener service) {
            this.service = service;
        }
    }

    /**
     * Pairs a name with an Artwork.
     */
    public static class NamedServiceEvent{
        private final String name;
        private final Artwork artwork;

        public NamedServiceEvent(String name, Artwork artwork) {
            this.name = name;
            this.artwork = artwork;
        }

        public String getName() {
            return name;
        }

        public Artwork getArtwork() {
            return artwork;
        }
    }

    /**
     * Pairs a name with a LogEntry.
     */
    public static class NamedChannelEvent {
        private final String name;
        private final LogEntry entry;

        public NamedChannelEvent(String name, LogEntry entry) {
            this.name = name;
            this.entry = entry;
        }

        public String getName() {
            return name;
        }

        public LogEntry getEntry() {
            return entry;
        }
    }

    /**
     * Wraps one message string.
     */
    public static class MessageEvent {
        private final String message;

        public MessageEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Holds a title and a list of Artwork; the list is kept by reference, so later changes to the
     * caller's list show through getItems.
     */
    public static class PlaylistEvent{
        private final String title;
        private final List<Artwork> items;

        public PlaylistEvent(String title, List<Artwork> items) {
            this.title = title;
            this.items = items;
        }

        public String getTitle() {
            return title;
        }

        public List<Artwork> getItems() {
            return items;
        }
    }

    /**
     * Carries three independent strings, any of which may be null.
     */
    public static class TripleStringEvent {
        private final String title;
        private final String subtitle;
        private final String description;

        public TripleStringEvent(String title, String subtitle, String description) {
            this.title = title;
            this.subtitle = subtitle;
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Wraps one name string.
     */
    public static class NameEvent {
        private final String name;

        public NameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Wraps one boolean; same shape as FlagEvent.
     */
    public static class ToggleEvent {
        private final boolean enabled;

        public ToggleEvent(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Wraps one boolean, distinct in type from ToggleEvent.
     */
    public static class FlagEvent {
        private final boolean enabled;

        public FlagEvent(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Wraps one boolean active flag.
     */
    public static class StateEvent {
        private final boolean active;

        public StateEvent(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }
}
