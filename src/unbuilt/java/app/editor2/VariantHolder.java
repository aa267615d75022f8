/*
 * Packs unrelated helpers into one class. Each constructor puts different objects into the untyped
 * slots first, index and second, and records itself in kind. Each method casts the slots to the
 * types its matching constructor stores: applyTo uses kind 1, the task queue kind 2, resolveValue
 * kind 4, and the keyed store kind 6. findSyncPosition uses kind 8, findSeekPosition and reset
 * kinds 8 and 9, and transformStackTrace kind 10. parseHevcConfig returns a kind 7 instance.
 */
package app.editor2;

import android.util.SparseArray;

import ads.util.SampleDescriptor;
import ads.util.SampleEntry;
import ads.util.SeekHandler;
import ads.util.SeekResult;
import ads.util.SeekableInput;
import ads.util.StartCodes;
import ads.util.StreamInfo;
import ads.util.TaskItem;
import ads.util.TimestampAdjuster;
import ads.util.TrackFormat;
import ads.util.TrackOutputs;
import ads.util.TrackProcessor;
import ads.util.ReadableInput;
import ads.util.Resolver;
import ads.util.ResolverHolder;
import ads.util.TrackSink;
import ads.util.Utf8Reader;
import ads.util.ParserException;
import ads.util.BufferUtil;
import ads.util.Assertions;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import l8.Logger;
import l8.ConfigState;

import n8.StackTraceFilter;

public class VariantHolder implements TrackProcessor, SeekHandler, tb.Transformer {
    public Object first;
    public int index;
    public Object second;
    /**
     * Only reset and findSeekPosition read it; they treat 8 specially and any other value as the
     * timestamp-based case.
     */
    public final int kind;

    public VariantHolder() {
        // Task queue: first is the monitor that both queue methods lock, second is the task list,
        // and index is the next sequence number, starting from 0.
        this.kind = 2;
        this.first = new Object();
        this.second = new LinkedList();
    }

    public VariantHolder(int index, TrackFormat firstFormat, TrackFormat secondFormat) {
        this.kind = 1;
        this.index = index;
        this.first = firstFormat;
        this.second = secondFormat;
    }

    public VariantHolder(int index, TimestampAdjuster timestampAdjuster) {
        // index is passed to each packet's timestamp read, and second is the scratch reader that
        // findSeekPosition fills.
        this.kind = 9;
        this.index = index;
        this.first = timestampAdjuster;
        this.second = new f2.ByteReader(1);
    }

    public VariantHolder(int index, tb.Transformer[] transformers) {
        // index is the trace length at or below which transformStackTrace changes nothing.
        this.kind = 10;
        this.index = index;
        this.first = transformers;
        this.second = new StackTraceFilter(index, 11);
    }

    public VariantHolder(TrackOutputs trackOutputs) {
        // index -1 means there is no cursor yet; appendKeyedValue and valueAtKey set it to 0.
        this.kind = 6;
        this.first = new SparseArray();
        this.second = trackOutputs;
        this.index = -1;
    }

    public VariantHolder(StreamInfo streamInfo, int index) {
        // index is the 16-bit header value that findSyncPosition looks for, and second's position
        // field is its result.
        this.kind = 8;
        this.first = streamInfo;
        this.index = index;
        this.second = new j1.SyncBuffer(4);
    }

    public VariantHolder(i8.ReferenceHolder referenceHolder, String key, int index) {
        this.kind = 5;
        this.second = referenceHolder;
        this.first = key;
        this.index = index;
    }

    public VariantHolder(String key, int index, Boolean flag) {
        this.kind = 0;
        this.first = key;
        this.index = index;
        this.second = flag;
    }

    public VariantHolder(String key, Object defaultValue, int type) {
        // index is the type code that resolveValue switches on, and second is the default returned
        // when no resolver is set.
        this.kind = 4;
        this.first = key;
        this.second = defaultValue;
        this.index = type;
    }

    public static VariantHolder ofBoolean(String key, boolean value) {
        return new VariantHolder(key, Boolean.valueOf(value), 1);
    }

    public static VariantHolder ofLong(String key, long value) {
        return new VariantHolder(key, Long.valueOf(value), 2);
    }

    public static VariantHolder ofString(String key, String value) {
        return new VariantHolder(key, value, 4);
    }

    public static VariantHolder parseHevcConfig(f2.ByteReader byteReader) throws ParserException {
        try {
            byteReader.skipBytes(21);
            // The low two bits plus one become the result's index; for example, a byte ending in
            // binary 11 gives 4.
            int lengthFlags = byteReader.readUnsignedByte() & 3;
            int arrayCount = byteReader.readUnsignedByte();
            int startPosition = byteReader.getPosition();
            // Works in two passes. The first only sums sizes so the buffer is exactly the right
            // length; then the reader rewinds to startPosition and the second pass copies. Each
            // unit costs its length plus 4 for the prefixed StartCodes.BYTES, so units of 10 and
            // 20 bytes give totalSize 14 + 24 = 38.
            int totalSize = 0;
            for (int arrayIndex = 0; arrayIndex < arrayCount; arrayIndex++) {
                // The type byte is skipped here and read in the second pass.
                byteReader.skipBytes(1);
                int unitCount = byteReader.readUnsignedShort();
                for (int unitIndex = 0; unitIndex < unitCount; unitIndex++) {
                    int unitLength = byteReader.readUnsignedShort();
                    totalSize += unitLength + 4;
                    byteReader.skipBytes(unitLength);
                }
            }
            byteReader.setPosition(startPosition);
            byte[] buffer = new byte[totalSize];
            String description = null;
            int offset = 0;
            for (int arrayIndex = 0; arrayIndex < arrayCount; arrayIndex++) {
                int unitType = byteReader.readUnsignedByte() & 127;
                int unitCount = byteReader.readUnsignedShort();
                for (int unitIndex = 0; unitIndex < unitCount; unitIndex++) {
                    int unitLength = byteReader.readUnsignedShort();
                    System.arraycopy(StartCodes.BYTES, 0, buffer, offset, 4);
                    offset += 4;
                    System.arraycopy(byteReader.data, byteReader.getPosition(), buffer, offset, unitLength);
                    // description comes from the first unit of each array whose masked type is 33,
                    // read through Utf8Reader over the copied bytes. A later such array overwrites
                    // it, and with none it stays null.
                    if (unitType == 33 && unitIndex == 0) {
                        description = Utf8Reader.read(new p1.ByteSlice(buffer, offset, offset + unitLength, 4));
                    }
                    offset += unitLength;
                    byteReader.skipBytes(unitLength);
                }
            }
            // No units at all give a null list rather than an empty buffer.
            List list = totalSize == 0 ? null : Collections.singletonList(buffer);
            return new VariantHolder(list, lengthFlags + 1, description);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.create("Error parsing HEVC config", e);
        }
    }

    @Override // tb.Transformer
    public StackTraceElement[] transformStackTrace(StackTraceElement[] elements) {
        // Traces no longer than index pass through, so with index 5 a 4-element trace comes back
        // as is. The loop stops once a result is short enough, and the filter in second runs only
        // on a result still longer than index.
        if (elements.length <= this.index) {
            return elements;
        }
        tb.Transformer[] transformers = (tb.Transformer[]) this.first;
        int length = transformers.length;
        StackTraceElement[] trimmed = elements;
        for (int i = 0; i < length; i++) {
            tb.Transformer transformer = transformers[i];
            if (trimmed.length <= this.index) {
                break;
            }
            // every transformer works on the original trace
            trimmed = transformer.transformStackTrace(elements);
        }
        if (trimmed.length > this.index) {
            trimmed = ((StackTraceFilter) this.second).filter(trimmed);
        }
        return trimmed;
    }

    @Override // ads.util.SeekHandler
    public void reset() {
        // Kind 8 has no scratch reader to reset. Other kinds pass BufferUtil.BYTES with length 0
        // to the one in second.
        switch (this.kind) {
            case 8:
                return;
            default:
                f2.ByteReader byteReader = (f2.ByteReader) this.second;
                byte[] bytes = BufferUtil.BYTES;
                int length = bytes.length;
                byteReader.appendBytes(bytes, 0);
                return;
        }
    }

    public void appendKeyedValue(int key, Object value) {
        // Keys must not decrease; each is checked against the last key. The first append on a
        // fresh store requires it to be empty and starts the cursor at 0. An equal key makes
        // SparseArray.append replace the last value rather than add one.
        if (this.index == -1) {
            Assertions.checkState(((SparseArray) this.first).size() == 0);
            this.index = 0;
        }
        if (((SparseArray) this.first).size() > 0) {
            SparseArray sparseArray = (SparseArray) this.first;
            int keyAt = sparseArray.keyAt(sparseArray.size() - 1);
            Assertions.checkArgument(key >= keyAt);
            if (keyAt == key) {
                SparseArray sparseArray2 = (SparseArray) this.first;
                SampleDescriptor sampleDescriptor = ((SampleEntry) sparseArray2.valueAt(sparseArray2.size() - 1)).descriptor;
            }
        }
        ((SparseArray) this.first).append(key, value);
    }

    @Override // ads.util.SeekHandler
    public SeekResult findSeekPosition(SeekableInput input, long targetTime) {
        switch (this.kind) {
            // Finds one sync at the current place and another after skipping max(6, minSize)
            // bytes. A target between them returns the peek position taken after the first search.
            // A target at or past the second sync seeks on from there. A target before the first
            // returns lowerSync with the start position. For example, syncs at 1000 and 3000 with
            // target 2000 take the first case.
            case 8:
                SeekResult seekTo;
                long position = input.getPosition();
                long lowerSync = findSyncPosition(input);
                long peekPosition = input.getPeekPosition();
                int max = Math.max(6, ((StreamInfo) this.first).minSize);
                ((ReadableInput) input).skipFully(max, false);
                long upperSync = findSyncPosition(input);
                long peekPosition2 = input.getPeekPosition();
                if (lowerSync <= targetTime && upperSync > targetTime) {
                    seekTo = SeekResult.atPosition(peekPosition);
                } else if (upperSync <= targetTime) {
                    seekTo = SeekResult.seekTo(upperSync, peekPosition2);
                } else {
                    seekTo = SeekResult.atTime(lowerSync, position);
                }
                return seekTo;
            default:
                long startPosition = input.getPosition();
                // Scans one window of at most 112800 bytes from the current position, fewer near
                // the end of input.
                int bytesToSearch = (int) Math.min(112800L, input.getLength() - startPosition);
                ((f2.ByteReader) this.second).ensureCapacity(bytesToSearch);
                byte[] data = ((f2.ByteReader) this.second).data;
                ((ReadableInput) input).readFully(data, 0, bytesToSearch, false);
                f2.ByteReader byteReader = (f2.ByteReader) this.second;
                byteReader.setPosition(0);
                byteReader.setLimit(bytesToSearch);
                int limit = byteReader.limit();
                long lastPacketEnd = -1;
                long lastTimePosition = -1;
                // Serves as the no-timestamp marker, compared against readPts and lastTime.
                long lastTime = -9223372036854775807L;
                while (byteReader.bytesLeft() >= 188) {
                    byte[] packet = byteReader.data;
                    int syncPosition = byteReader.getPosition();
                    // Skips to the next byte equal to 71. If none is left, syncPosition reaches
                    // limit and the length check ends the scan.
                    while (syncPosition < limit && packet[syncPosition] != 71) {
                        syncPosition++;
                    }
                    int packetEnd = syncPosition + 188;
                    if (packetEnd > limit) {
                        break;
                    }
                    long readPts = androidx.appcompat.widget.o_2.m(byteReader, syncPosition, this.index);
                    if (readPts != -9223372036854775807L) {
                        long adjust = ((TimestampAdjuster) this.first).adjust(readPts);
                        // The first time past the target returns the last earlier packet, or, if
                        // none came before, this time with the window start. A time less than
                        // 100000 below the target stops the scan here: for target 500000, a packet
                        // at 450000 returns its own position, while one at 300000 is only
                        // remembered.
                        if (adjust > targetTime) {
                            if (lastTime == -9223372036854775807L) {
                                return SeekResult.atTime(adjust, startPosition);
                            }
                            return SeekResult.atPosition(startPosition + lastTimePosition);
                        } else if (100000 + adjust > targetTime) {
                            return SeekResult.atPosition(startPosition + syncPosition);
                        } else {
                            lastTime = adjust;
                            lastTimePosition = syncPosition;
                        }
                    }
                    byteReader.setPosition(packetEnd);
                    lastPacketEnd = packetEnd;
                }
                // If every timestamp was too early, the seek continues after the last packet with
                // the last time found; no timestamp at all gives NONE.
                if (lastTime != -9223372036854775807L) {
                    return SeekResult.seekTo(lastTime, startPosition + lastPacketEnd);
                }
                return SeekResult.NONE;
        }
    }

    public long findSyncPosition(SeekableInput input) {
        f2.ByteReader byteReader;
        // Scans one byte at a time while more than six bytes remain.
        while (input.getPeekPosition() < input.getLength() + -6) {
            StreamInfo streamInfo = (StreamInfo) this.first;
            int syncCode = this.index;
            j1.SyncBuffer syncBuffer = (j1.SyncBuffer) this.second;
            long peekPosition = input.getPeekPosition();
            byte[] header = new byte[2];
            ReadableInput readableInput = (ReadableInput) input;
            readableInput.readFully(header, 0, 2, false);
            // Reads two bytes big-endian, so 0x12 0x34 gives 0x1234, and compares the result with
            // index.
            int headerValue = (header[1] & 255) | ((header[0] & 255) << 8);
            if (headerValue != syncCode) {
                input.resetPeek();
                // Moving the read position to where the peek began, then skipping one byte,
                // advances the scan by one byte per failed candidate.
                readableInput.skipFully((int) (peekPosition - input.getPosition()), false);
            } else {
                byteReader = new f2.ByteReader(16, 1);
                System.arraycopy(header, 0, byteReader.data, 0, 2);
                // The matching header goes into a 16-byte reader whose limit comes from o_2.k, and
                // checkSync then judges it.
                byteReader.setLimit(androidx.appcompat.widget.o_2.k(input, byteReader.data, 2, 14));
                input.resetPeek();
                readableInput.skipFully((int) (peekPosition - input.getPosition()), false);
                if (h2.KeyboardUtils.checkSync(byteReader, streamInfo, syncCode, syncBuffer)) {
                    // Leaving before the one-byte skip keeps the read position at the matched
                    // header.
                    break;
                }
            }
            readableInput.skipFully(1, false);
        }
        // On a match, returns the SyncBuffer's position; otherwise skips to the end of input and
        // returns durationUs.
        if (input.getPeekPosition() < input.getLength() + -6) {
            return ((j1.SyncBuffer) this.second).position;
        }
        ((ReadableInput) input).skipFully((int) (input.getLength() - input.getPeekPosition()), false);
        return ((StreamInfo) this.first).durationUs;
    }

    public boolean removeDuplicate(TaskItem taskItem) {
        // Under the queue lock, removes the first other task (never the same instance) that
        // matches. It matches by name when key dedup is reported off, or else by key when name
        // dedup is reported off; with both on, nothing is removed. The settings are read again for
        // every item.
        synchronized (this.first) {
            Iterator it = ((List) this.second).iterator();
            while (it.hasNext()) {
                TaskItem other = (TaskItem) it.next();
                j8.QueueManager queueManager = j8.QueueManager.INSTANCE;
                if (!((ConfigState) queueManager.settingsHolder.getValue()).isKeyDedupEnabled()) {
                    if (taskItem != other && other.name.equals(taskItem.name)) {
                        it.remove();
                        return true;
                    }
                    continue;
                }
                if (!((ConfigState) queueManager.settingsHolder.getValue()).isNameDedupEnabled() && taskItem != other && other.key.equals(taskItem.key)) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public void enqueueTask(TaskItem taskItem) {
        synchronized (this.first) {
            // Dropping the oldest entry before adding keeps a list filled through this method at
            // 10 or fewer.
            if (((List) this.second).size() >= 10) {
                int size = ((List) this.second).size();
                Logger.d("Queue is full, current size = " + size);
                ((List) this.second).remove(0);
            }
            // Each task gets the next sequence number in enqueue order.
            taskItem.sequence = this.index;
            this.index++;
            synchronized (taskItem.lock) {
                int count = taskItem.count;
                int sequence = taskItem.sequence;
                int score;
                if (taskItem.sequenceOnly) {
                    score = taskItem.sequenceFactor;
                } else {
                    // For example, count 2, countFactor 3, sequence 5 and sequenceFactor 1 give
                    // 11, and maxScore keeps the highest score. The item lock is taken inside the
                    // queue lock.
                    score = count * taskItem.countFactor + sequence * taskItem.sequenceFactor;
                }
                if (score > taskItem.maxScore) {
                    taskItem.maxScore = score;
                }
            }
            ((List) this.second).add(taskItem);
        }
    }

    public Object resolveValue() {
        Resolver resolver = ResolverHolder.current.get();
        // Without a current resolver, the stored default is returned unchanged.
        if (resolver == null) {
            return this.second;
        }
        // index - 1 maps codes 1, 2 and 3 to boolean, long and double. Any other code, such as
        // ofString's 4, resolves as a string.
        switch (this.index - 1) {
            case 0:
                return resolver.resolveBoolean((String) this.first, (Boolean) this.second);
            case 1:
                return resolver.resolveLong((String) this.first, (Long) this.second);
            case 2:
                return resolver.resolveDouble((String) this.first, (Double) this.second);
            default:
                return resolver.resolveString((String) this.first, (String) this.second);
        }
    }

    public VariantHolder(List list, int index, String description) {
        this.kind = 7;
        this.second = list;
        this.index = index;
        this.first = description;
    }

    @Override // ads.util.TrackProcessor
    public void applyTo(Object target) {
        // Hands both formats and index to the target, which must be a TrackSink.
        int index = this.index;
        TrackFormat firstFormat = (TrackFormat) this.first;
        TrackFormat secondFormat = (TrackFormat) this.second;
        TrackSink trackSink = (TrackSink) target;
        trackSink.configure(firstFormat, secondFormat, index);
    }

    public Object lastValue() {
        // Needs at least one entry; returns the value of the last key, which is the largest.
        SparseArray sparseArray = (SparseArray) this.first;
        return sparseArray.valueAt(sparseArray.size() - 1);
    }

    public Object valueAtKey(int key) {
        if (this.index == -1) {
            this.index = 0;
        }
        // Moves the kept cursor back while key is below its entry, then forward while the next key
        // is still at or below key. This gives the greatest key not above key, or the first entry
        // if key is below all of them; for keys 0, 10 and 20, key 15 stops at 10. The store must
        // be non-empty.
        while (this.index > 0 && key < ((SparseArray) this.first).keyAt(this.index)) {
            this.index--;
        }
        while (this.index < ((SparseArray) this.first).size() - 1 && key >= ((SparseArray) this.first).keyAt(this.index + 1)) {
            this.index++;
        }
        return ((SparseArray) this.first).valueAt(this.index);
    }
}
