/*
 * create opens the TCP link, sends the authentication packet and reads replies until the TV
 * accepts or refuses, then returns a connection whose send methods each build a payload and hand
 * it to sendPacket. Every packet is a type byte followed by two length-prefixed strings, the
 * sender name and the payload, written by writeString and read back by readString. Text values
 * inside payloads are Base64 of their UTF-8 bytes. Each instance owns one socket; close releases
 * it, and a failed create closes it before rethrowing.
 */
package com.lorlezo.remote.samsung.socket.exception;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Client for the Samsung legacy (Orsay) remote protocol over TCP port 55000: an auth packet, then
 * key and text packets. Strings are sent with a 2-byte little-endian length.
 */
public class AdbConnection {

    public static final int PORT = 55000;

    private static final String APP_STRING = "iphone.iapp.samsung";
    private static final String TV_APP_STRING = "iphone..iapp.samsung";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Socket socket;
    private final OutputStream out;

    private AdbConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    /**
     * Connects and authenticates; returns once the TV grants access, throws when it denies it,
     * times out or closes the link.
     */
    public static AdbConnection create(String appName, String remoteId, String host) throws Exception {
        Socket socket = new Socket();
        try {
            // The 5000 ms limit covers only the connect; no read timeout is set, so the reply loop
            // below waits as long as the TV keeps the link open.
            socket.connect(new InetSocketAddress(host, PORT), 5000);
            AdbConnection connection = new AdbConnection(socket);

            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            payload.write(0x64);
            payload.write(0x00);
            // The auth payload carries the phone's own address on this socket, the remote id and
            // the app name, each Base64-encoded.
            writeString(payload, base64(socket.getLocalAddress().getHostAddress()));
            writeString(payload, base64(remoteId));
            writeString(payload, base64(appName));
            connection.sendPacket(0x00, APP_STRING, payload.toByteArray());

            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // Each reply repeats the packet layout: the type byte and sender name are read and
                // dropped, and only the payload is examined.
                in.readUnsignedByte();
                readString(in);
                byte[] reply = readString(in);
                if (reply.length >= 4 && reply[0] == 0x64 && reply[2] == 0x01) {
                    return connection;
                } else if (reply.length > 0 && reply[0] == 0x0A) {
                    // Waiting for the user to allow the remote on the TV.
                    continue;
                }
                // Any other reply ends the attempt, with the message "Access timed out" when the
                // first payload byte is 0x65.
                throw new IOException(reply.length > 0 && reply[0] == 0x65 ? "Access timed out" : "Access denied");
            }
        } catch (Exception e) {
            socket.close();
            throw e;
        }
    }

    public void sendKey(AdbKeyCode keyCode) throws IOException {
        // The key goes out as its enum constant name, for example KEY_VOLUP.
        sendText(keyCode.getValue());
    }

    /**
     * Sends a key given by its raw name.
     */
    public void sendText(String keyName) throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0x00);
        payload.write(0x00);
        payload.write(0x00);
        writeString(payload, base64(keyName));
        // Key packets use the second sender name and three leading zero bytes, unlike the auth and
        // text packets.
        sendPacket(0x00, TV_APP_STRING, payload.toByteArray());
    }

    /**
     * Types text into the TV's focused input.
     */
    public void sendCommand(String text) throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0x01);
        payload.write(0x00);
        writeString(payload, base64(text));
        sendPacket(0x01, APP_STRING, payload.toByteArray());
    }

    /**
     * The protocol has no pointer click; ENTER is the nearest key.
     */
    public void sendMenu() throws IOException {
        sendKey(AdbKeyCode.KEY_ENTER);
    }

    public void sendMouse(boolean move, int x, int y) {
        // Always throws, so pointer moves must not be routed to this connection.
        throw new UnsupportedOperationException("The legacy remote protocol has no pointer");
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Synchronized so that packets sent from different threads are written whole and never
     * interleave on the stream.
     */
    private synchronized void sendPacket(int type, String name, byte[] payload) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(type);
        writeString(packet, name.getBytes(UTF8));
        writeString(packet, payload);
        out.write(packet.toByteArray());
        out.flush();
    }

    private static byte[] base64(String value) {
        // NO_WRAP keeps line breaks out of the Base64 output, where they would be counted in the
        // length prefix.
        return Base64.encode(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    private static void writeString(ByteArrayOutputStream out, byte[] value) {
        // Low byte first: a 300-byte value gets the prefix 0x2C, 0x01.
        out.write(value.length & 0xFF);
        out.write((value.length >> 8) & 0xFF);
        out.write(value, 0, value.length);
    }

    private static byte[] readString(DataInputStream in) throws IOException {
        int length = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
        byte[] value = new byte[length];
        // readFully blocks until every byte arrives and throws EOFException if the TV closes the
        // link first.
        in.readFully(value);
        return value;
    }
}
