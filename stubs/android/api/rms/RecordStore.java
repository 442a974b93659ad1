// Stand-in for a record store library, which can't be had here: each store is a file under the
// JVM's temp folder, so a later start reads what an earlier one saved. Record ids start at 1.
package android.api.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordStore {
    private final File file;
    private final List<byte[]> records = new ArrayList<byte[]>();

    private RecordStore(File file) {
        this.file = file;
    }

    public static RecordStore openRecordStore(String name, boolean create) throws IOException {
        RecordStore rs = new RecordStore(new File(System.getProperty("java.io.tmpdir"), "rms-" + name));
        if (rs.file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(rs.file))) {
                for (int n = in.readInt(); n > 0; n--) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    rs.records.add(data);
                }
            }
        } else if (create) {
            rs.save();
        } else {
            throw new IOException("no record store " + name);
        }
        return rs;
    }

    public int getNumRecords() {
        return records.size();
    }

    public byte[] getRecord(int id) {
        return records.get(id - 1).clone();
    }

    public void setRecord(int id, byte[] data, int offset, int length) throws IOException {
        records.set(id - 1, Arrays.copyOfRange(data, offset, offset + length));
        save();
    }

    public int addRecord(byte[] data, int offset, int length) throws IOException {
        records.add(Arrays.copyOfRange(data, offset, offset + length));
        save();
        return records.size();
    }

    public void closeRecordStore() {
    }

    private void save() throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(records.size());
            for (byte[] data : records) {
                out.writeInt(data.length);
                out.write(data);
            }
        }
    }
}
