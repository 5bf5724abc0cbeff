// Stand-in for the host CMS: writes and reads the tables of a site export, each as its table name and its rows.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class CoreDataUserBL {
	public static void writeToBraf(DataTable dt, Class<?> cls, RandomAccessFile braf) {
		try {
			List<Object> rows = new ArrayList<>();
			List<String> names = new ArrayList<>();
			for (int i = 0; i < dt.getColumnCount(); i++) {
				names.add(dt.getDataColumn(i).getColumnName());
			}
			rows.add(names.toArray());
			for (DataRow dr : dt) {
				Object[] values = new Object[names.size()];
				for (int i = 0; i < values.length; i++) {
					values[i] = dr.get(i);
				}
				rows.add(values);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(rows);
			braf.writeUTF(cls.getSimpleName());
			braf.writeInt(bytes.size());
			braf.write(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the next table written by writeToBraf; its name goes into name[0]. Null at the end of the file.
	 */
	@SuppressWarnings("unchecked")
	public static DataTable readFromBraf(RandomAccessFile braf, String[] name) throws IOException, ClassNotFoundException {
		if (braf.getFilePointer() >= braf.length()) {
			return null;
		}
		name[0] = braf.readUTF();
		byte[] bytes = new byte[braf.readInt()];
		braf.readFully(bytes);
		List<Object[]> rows = (List<Object[]>) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
		DataTable dt = new DataTable();
		for (Object name1 : rows.get(0)) {
			dt.insertColumn(name1.toString());
		}
		for (Object[] values : rows.subList(1, rows.size())) {
			dt.insertRow(values);
		}
		return dt;
	}

	public static void importDataTable(Class<? extends DAO<?>> cls, DataTable dt, Transaction tran) {
		for (DataRow dr : dt) {
			try {
				DAO<?> dao = cls.getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				tran.add(dao, Transaction.INSERT);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
