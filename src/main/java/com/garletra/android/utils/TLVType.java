/*
 * Holds an ordered list of tag-length-value segments, each a 1-byte tag, a big-endian 2-byte
 * length and that many value bytes. The byte-array constructor parses a whole buffer into
 * segments, getValueOfTag looks one up, and getTLVBytes writes them back in insertion order. The
 * list is synchronized and iteration holds its lock, so adds and reads from several threads do not
 * interleave mid-pass.
 */
package com.garletra.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TLVType
{
    final List<Segment> segments = Collections.synchronizedList(new ArrayList<Segment>());

    static final class Segment
    {
        final static ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
        byte tag;
        short length;
        byte[] value;

        Segment(byte tag, short length, byte[] value)
        {
            this.tag = tag;
            this.length = length;
            this.value = value;
        }

        // Parses one segment: 1-byte tag, 2-byte length, then the value bytes
        Segment(byte[] data, int offset)
                throws IOException
        {
            // The 3 header bytes must be present at offset; if fewer remain, an IOException is
            // thrown.
            if(data.length < offset+Byte.SIZE/Byte.SIZE+ Short.SIZE/Byte.SIZE)
            {
                throw new IOException();
            }
            tag = data[offset++];
            ByteBuffer b = ByteBuffer.allocate(Short.SIZE/Byte.SIZE);
            b.order(byteOrder);
            for(int i = 0; i < Short.SIZE/Byte.SIZE; i++)
                b.put(data[offset++]);
            // A length above 32767 reads as negative and is rejected, as is a value that runs past
            // the end of the buffer.
            if((length = b.getShort(0)) < 0)
            {
                throw new IOException();
            }
            if(data.length < offset+length)
            {
                throw new IOException();
            }
            value = new byte[length];
            for(int i = 0; i < value.length; i++)
            {
                value[i] = data[offset++];
            }
        }

        public final int encodedSize()
        {
            return Byte.SIZE/Byte.SIZE+ Short.SIZE/Byte.SIZE+ this.length;
        }
    }

    public TLVType(byte[] data)
            throws IOException
    {
        if(data != null)
        {
            int offset = 0;
            // Segments must fill the buffer exactly, and leftover bytes too short for a segment
            // throw. Example: 05 00 02 AA BB yields tag 5 with value AA BB and moves offset by 5
            // to the end. Null data gives no segments.
            while(offset != data.length)
            {
                Segment s = new Segment(data, offset);
                offset += s.encodedSize();
                addTLVSegment(s.tag, s.value);
            }
        }
    }

    public TLVType()
    {
    }

    public void addTLVSegment(byte tag, short length, byte[] value)
    {
        segments.add(new Segment(tag, length, value));
    }

    public void addTLVSegment(byte tag, byte[] value)
    {
        addTLVSegment(tag, (short)value.length, value);
    }

    public byte[] getValueOfTag(byte tag)
    {
        synchronized (segments)
        {
            // Duplicate tags are all kept, but the first one added is the one returned; an absent
            // tag gives null.
            for(Segment s : segments)
            {
                if(tag == s.tag)
                    return s.value;
            }
        }
        return null;
    }

    public byte[] getTLVBytes()
            throws IOException
    {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        synchronized (segments)
        {
            for (Segment segment : segments) {
                ByteBuffer b = ByteBuffer.wrap(new byte[segment.encodedSize()]);
                b.order(Segment.byteOrder);
                b.put(segment.tag).putShort(segment.length).put(segment.value);
                bytesOut.write(b.array());
            }
        }
        return bytesOut.toByteArray();
    }
}
