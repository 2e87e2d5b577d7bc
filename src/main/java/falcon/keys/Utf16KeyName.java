/*
 * Writes a name as a tagged UTF-16LE entry into a caller-supplied byte array. size reports exactly
 * how many bytes writeTo will use, so the array can be sized first.
 */
package falcon.keys;

import java.nio.charset.StandardCharsets;

import binary.ByteWriter;

import protocol.Encodable;

/**
 * Encodes a type 3 entry: a two-byte type tag, the name in UTF-16LE and a two-byte zero terminator.
 */
public final class Utf16KeyName
    implements Encodable {
    /**
     * Must be set before size or writeTo is called, because both methods dereference it.
     */
    public String name;

    public Utf16KeyName() {

    }

    public Utf16KeyName(String name) {
        this.name = name;
    }

    @Override
    public int size() {
        // String length counts UTF-16 code units, and each takes two bytes in UTF-16LE, so "abc"
        // gives 3*2+2+2 = 10.
        return this.name.length() * 2 + 2 + 2;
    }

    /**
     * No bounds check is made, so b must have size() bytes free from offset.
     */
    @Override
    public int writeTo(int offset, byte[] b)
    {
        int start = offset;

        ByteWriter.writeUInt16(offset, 0x03, b);

        offset += 2;

        byte[] namebytes = this.name.getBytes(StandardCharsets.UTF_16LE);

        System.arraycopy(namebytes, 0, b, offset, namebytes.length);

        offset += namebytes.length;

        ByteWriter.writeUInt16(offset, 0L, b);

        offset += 2;

        return offset - start;
    }
}
