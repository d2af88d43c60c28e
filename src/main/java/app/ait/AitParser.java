/*
 * Turns a metadata section into a table of application entries, each pairing an 8-bit control code
 * with a URL. decode checks the first byte of the section. Only for 0x74 does it give
 * parseApplications a bit reader over the section's backing array up to its limit.
 * parseApplications skips fixed header fields, walks each application's descriptor loop and joins
 * a URL from two descriptors. Another first byte, or a section with no complete entry, yields
 * null.
 */
package app.ait;

import app.decoder.MetadataBuffer;
import app.decoder.TableParser;
import app.metadata.AitTable;
import app.text.TextEncodings;
import app.util.BitReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses AIT sections into an {@link AitTable} of {@link AitEntry} items.
 */
public final class AitParser extends TableParser {

    @Override
    protected AitTable decode(
            MetadataBuffer buffer, ByteBuffer sectionData) {

        int tableId = sectionData.get();
        if (tableId == 0x74) {
            BitReader sectionBitReader = new BitReader(sectionData.array(), sectionData.limit());
            return parseApplications(sectionBitReader);
        } else {
            return null;
        }
    }

    private static AitTable parseApplications(BitReader sectionData) {
        sectionData.skipBits(12);
        // This 12-bit value is used as a byte count. If the byte position after it is 3 and the
        // value is 100, entries are scanned while the position is below 99.
        int testApplicationFlag = sectionData.readBits(12);
        // Position where the entries end, leaving out the last 4 bytes.
        int testApplicationSectionEnd = sectionData.getBytePosition() + testApplicationFlag - 4;
        sectionData.skipBits(44);
        // A 12-bit byte count is read and that many bytes are skipped unparsed.
        sectionData.skipBytes(sectionData.readBits(12));
        sectionData.skipBits(16);

        List<AitEntry> applications = new ArrayList<>();
        while (sectionData.getBytePosition() < testApplicationSectionEnd) {
            // For each entry, 48 bits are skipped before the control code and 4 more before the
            // 12-bit descriptor loop length.
            sectionData.skipBits(48);
            int applicationControlCode = sectionData.readBits(8);
            sectionData.skipBits(4);
            int applicationDescriptorsLength = sectionData.readBits(12);
            int descriptorLoopEnd = sectionData.getBytePosition() + applicationDescriptorsLength;
            // Both URL parts are reset for each entry, so a part never carries over to the next
            // application.
            String baseUrl = null;
            String externalApplicationAuthorisationUrl = null;
            while (sectionData.getBytePosition() < descriptorLoopEnd) {
                int applicationDescriptorTag = sectionData.readBits(8);
                int applicationDescriptorLength = sectionData.readBits(8);
                int applicationDescriptorEnd = sectionData.getBytePosition() + applicationDescriptorLength;
                if (applicationDescriptorTag == 0x02) {
                    int protocolId = sectionData.readBits(16);
                    sectionData.skipBits(8);
                    if (protocolId == 0x0003) {
                        // Several URLs may follow, and each pass overwrites baseUrl, so the last
                        // one wins. The count-prefixed, length-prefixed blocks after each URL are
                        // skipped.
                        while (sectionData.getBytePosition() < applicationDescriptorEnd) {
                            int urlLength = sectionData.readBits(8);
                            baseUrl = sectionData.readString(urlLength, TextEncodings.DEFAULT);
                            int uRelLength = sectionData.readBits(8);
                            for (int i = 0; i < uRelLength; i++) {
                                sectionData.skipBytes(sectionData.readBits(8));
                            }
                        }
                    }
                } else if (applicationDescriptorTag == 0x15) {
                    // The whole body of the 0x15 descriptor is read as one string in the default
                    // encoding.
                    externalApplicationAuthorisationUrl =
                            sectionData.readString(applicationDescriptorLength, TextEncodings.DEFAULT);
                }
                // Jumping to the descriptor's end, given in bits, keeps the reader aligned
                // whatever was read. This passes over unknown tags, other protocol ids and unread
                // trailing bytes.
                sectionData.setPosition(applicationDescriptorEnd * 8);
            }
            sectionData.setPosition(descriptorLoopEnd * 8);
            // Add an entry only when both URL parts were found.
            if (baseUrl != null && externalApplicationAuthorisationUrl != null) {
                // A baseUrl of a/ and an externalApplicationAuthorisationUrl of b give a/b.
                String externalApplicationUrl = baseUrl + externalApplicationAuthorisationUrl;
                applications.add(
                        new AitEntry(applicationControlCode, externalApplicationUrl));
            }
        }

        return applications.isEmpty() ? null : new AitTable(applications);
    }
}
