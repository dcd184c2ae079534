/*
 * Prints a fixed version string to standard output when run directly.
 */
package air.com.lpf.bbwx.sq;

public class GetVersionCode {
	
	/**
	 * 获取当前项目的版本号
	 */
	public static void main(String[] args) {
		String versionName = "1.0.5";
		System.out.println(versionName);
	 }

}
