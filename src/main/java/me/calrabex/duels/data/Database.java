package me.calrabex.duels.data;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.calrabex.duels.Main;
import me.calrabex.duels.util.Util;

/**
 * Keeps Main.kit in an SQLite file in the data folder: loaded on creation, stored on disconnect.
 */
public class Database {

	private Connection connection;

	/**
	 * Loads the stored kit, or the default kit when nothing is stored yet.
	 */
	public Database () {
		try {
			Class.forName("org.sqlite.JDBC");
			connection = DriverManager.getConnection("jdbc:sqlite:" + new File(Main.plugin.getDataFolder(), "database.db"));

			try (Statement statement = connection.createStatement()) {
				statement.execute("CREATE TABLE IF NOT EXISTS kit (id INTEGER PRIMARY KEY, contents TEXT NOT NULL)");

				ResultSet result = statement.executeQuery("SELECT contents FROM kit WHERE id = 1");
				if (result.next()) {
					Util.deserializeKit(result.getString("contents"));
				} else {
					Util.setDefaultKit();
				}
			}
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the kit as one row and closes the connection.
	 */
	public void disconnect () {
		try (PreparedStatement statement = connection.prepareStatement("INSERT OR REPLACE INTO kit (id, contents) VALUES (1, ?)")) {
			statement.setString(1, Util.serializeKit());
			statement.executeUpdate();
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
