/*
 * Plain holder for one log record: the user id and password, a table name, a primary key column
 * and its value, an updated date and a mode. All are stored as strings and exposed through getters
 * and setters with no checks.
 */
package ncml.prime.com.ncmlaws;

public class LogPojo {

	private String user_id;

	private String user_password;

	private String table_name;

	private String pk_column;

	private String pk_column_value;

	/**
	 * The accessors keep the same spelling, getUpadated_date and setUpadated_date.
	 */
	private String upadated_date;

	private String mode;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getPk_column() {
		return pk_column;
	}

	public void setPk_column(String pk_column) {
		this.pk_column = pk_column;
	}

	public String getPk_column_value() {
		return pk_column_value;
	}

	public void setPk_column_value(String pk_column_value) {
		this.pk_column_value = pk_column_value;
	}

	public String getUpadated_date() {
		return upadated_date;
	}

	public void setUpadated_date(String upadated_date) {
		this.upadated_date = upadated_date;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
