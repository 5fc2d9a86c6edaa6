/*
 * Sends a whole file to the server in a single POST and returns the file id from the JSON reply.
 * upload checks its arguments, builds the URL from targetId, attaches the file, app key and token,
 * and optionally wraps the entity to report progress. A 200 returns the id and reports success;
 * any other status reports failure to the callback and then throws. Every instance shares the
 * static client, which each constructor reconfigures.
 */
package app.upload;

import c.e.a.a.a.z;

import app.upload.callback.ProgressListener;
import app.upload.callback.UploadCallback;
import app.upload.entity.ProgressRequestEntity;

import cn.jpush.im.android.util.f_2;

import g.a.a.a.a.a.e_2;
import g.a.a.a.a.a.h;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*
 * 上传小文件时调用此类,返回fid
 */
public class SmallFileUploader {
	private static final String[] strings;
	
	/*
	 * 上传
	 * @param filePath 上传文件地址
	 * @param resultCallback 注册回调事件
	 * @return 返回FileId，上传失败时抛出带错误信息的异常
	 */
	public String upload(String appKey, String token, String targetId, String filePath, 
			ProgressListener progressListener, UploadCallback resultCallback) throws Exception {
        // The arguments are checked in this order, and the first empty or null one throws with its
        // own message before any request is made.
        if (targetId == null || targetId.equals("")) {
            throw new Exception(strings[9]);
        }
        if (filePath == null || filePath.equals("")) {
            throw new Exception(strings[4]);
        }
        if (appKey == null || appKey.equals("")) {
            throw new Exception(strings[3]);
        }
        if (token == null || token.equals("")) {
            throw new Exception(strings[5]);
        }
		HttpPost httpPost = new HttpPost(strings[10] + targetId + "");
		h multipartEntity = new h(e_2.b);

        // The file content comes from f_2.a(filePath) and goes out under strings[6], along with
        // the app key and token parts.
        multipartEntity.a(strings[6], new g.a.a.a.a.a.a.b_2(f_2.a(filePath), strings[7], strings[6]));
		multipartEntity.a(strings[8], new g.a.a.a.a.a.a.e_2(appKey));

        multipartEntity.a(strings[1], new g.a.a.a.a.a.a.e_2(token));

		// Progress is reported from 0 up to the file's length, since the whole file goes out at
		// once.
		if( null != progressListener ) {
			httpPost.setEntity( 
					new ProgressRequestEntity(multipartEntity, progressListener, 0, (new File(filePath)).length()) );
		} else {
			httpPost.setEntity(multipartEntity);
		}
		
		HttpResponse response = client.b().execute(httpPost);
		int statusCode = response.getStatusLine().getStatusCode();
		String jsonString = EntityUtils.toString(response.getEntity());
		JSONObject jsonObject = null;		

		// Only status 200 counts as success. The callback receives an empty message, and the id is
		// taken from strings[2] in the body.
		if (statusCode == 200) {
			jsonObject = new JSONObject(jsonString);
			String fId = jsonObject.getString(strings[2]);

			resultCallback.result(true, statusCode, "");
			return fId;
		} else {
			jsonObject = new JSONObject(jsonString);
			// Any other status must still carry a JSON body with a strings[0] field; otherwise
			// getString throws before the callback runs.
			String errorMsg = jsonObject.getString(strings[0]);
			// The message is encoded to bytes and decoded again with the same charset,
			// strings[11].
			errorMsg = new String(errorMsg.getBytes(strings[11]), strings[11]);
			Exception exception = new Exception(errorMsg);
			
			// The callback fires before the throw, so a caller that both listens and catches sees
			// the failure twice.
			resultCallback.result(false, statusCode, "");
			throw exception;
		}
	}
	
	/**
	 * These settings apply to the single static client, so they affect every instance.
	 */
	public SmallFileUploader() {
		client.a(10000);
		client.b(30000);
		client.a(false);
	}

	private static z client;
	static{
		// Eleven passes, each XORing encoded with five rotating keys: the default branch fills
		// slot 0, steps 0 to 9 fill slots 1 to 10, and step 10 fills slot 11 and leaves the loop.
		String[] temp = new String[12];
		String encoded = "";
		int step = -1;
		int slot = 0;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			// 按5个密钥循环逐字符异或解码,首字符总会被解码
			do {
				int keyIndex = index % 5;
				int key = keyIndex == 0 ? 33 : (keyIndex == 1) ? 119 : (keyIndex == 2) ? 74 : (keyIndex == 3) ? 94 : 24;
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < length);
			String decoded = new String(chars).intern();
			switch (step) {
				default:
					temp[slot] = decoded;
					encoded = "";
					step = 0;
					slot = 1;
					break;
				case 0:
					temp[slot] = decoded;
					encoded = "";
					step = 1;
					slot = 2;
					break;
				case 1:
					temp[slot] = decoded;
					encoded = "";
					step = 2;
					slot = 3;
					break;
				case 2:
					temp[slot] = decoded;
					encoded = "";
					step = 3;
					slot = 4;
					break;
				case 3:
					temp[slot] = decoded;
					encoded = "";
					step = 4;
					slot = 5;
					break;
				case 4:
					temp[slot] = decoded;
					encoded = "";
					step = 5;
					slot = 6;
					break;
				case 5:
					temp[slot] = decoded;
					encoded = "";
					step = 6;
					slot = 7;
					break;
				case 6:
					temp[slot] = decoded;
					encoded = "";
					step = 7;
					slot = 8;
					break;
				case 7:
					temp[slot] = decoded;
					encoded = "";
					step = 8;
					slot = 9;
					break;
				case 8:
					temp[slot] = decoded;
					encoded = "";
					step = 9;
					slot = 10;
					break;
				case 9:
					temp[slot] = decoded;
					encoded = "";
					step = 10;
					slot = 11;
					break;
				case 10:
					temp[slot] = decoded;
					break decode;
			}
		}
		strings = temp;
		client = new z();
	}
}
