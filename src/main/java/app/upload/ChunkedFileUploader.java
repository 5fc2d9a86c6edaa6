/*
 * Uploads a file to the server in fixed 512 KB chunks and sends only the chunks the server reports
 * as missing. upload first posts a form with the app key and token; the response supplies an
 * upload id, a replacement token and a per-chunk status array. uploadMissingChunks reads the
 * missing chunks in ascending order from one RandomAccessFile, and uploadChunk signs and posts
 * each chunk. finish then posts the signed deadline and upload id, follows a 302 through getJson,
 * and reports the outcome once to the UploadCallback. All requests go through the static
 * httpClient, which every instance shares and every constructor reconfigures.
 */
package app.upload;

import c.e.a.a.a.z;

import app.upload.callback.ProgressListener;
import app.upload.callback.UploadCallback;
import app.upload.entity.ProgressRequestEntity;
import app.upload.util.UploadUtils;

import cn.jpush.im.android.util.m;

import g.a.a.a.a.a.e_2;
import g.a.a.a.a.a.h;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChunkedFileUploader {
	
	// 分块大小 512KB
	private static final int CHUNK_SIZE = 524288;
	
	/**
	 * Filled by the static block below before any instance exists, so the field initializer of
	 * baseUrl can already index into it.
	 */
	private static final String[] strings;
	
	/**
	 * Decoded in the same static block and passed along with each chunk's bytes in uploadChunk.
	 */
	public static final String boundary;
	
	/**
	 * Both uploadId and token are overwritten from the first server response, and every later
	 * request is signed with that token rather than the one given to upload.
	 */
	private String uploadId;
	private String token;
	private String baseUrl = strings[11];
	private String appKey;
	/**
	 * Set in the constructor to 60 000 ms after construction, and sent unchanged with every chunk
	 * and with the finishing request.
	 */
	private long deadline;
	private ProgressListener progressListener;
	private UploadCallback resultCallback;
	/**
	 * Computed by UploadUtils.getChunkCount from the file length; uploadMissingChunks uses it to
	 * spot the last chunk and to derive the progress offset.
	 */
	private int chunkCount;
	private File file;
	
	// 请求跳转地址,并在结果中加入状态码和请求地址
	private JSONObject getJson(String url) throws Exception {
		// finish uses this to follow a 302. The body must parse as JSON or the JSONObject
		// constructor throws, and the status and requested URL are merged into the returned
		// object.
		HttpGet httpGet = new HttpGet(url);
		HttpResponse response = httpClient.b().execute(httpGet);
		int statusCode = response.getStatusLine().getStatusCode();
		String responseString = EntityUtils.toString(response.getEntity());
		JSONObject json = new JSONObject(responseString);
		json.put(strings[4], statusCode);
		json.put(strings[3], url);
		return json;
	}
	
	/**
	 * Entry point that sets the per-upload state before any request, because uploadChunk and
	 * finish read the listener and callback from fields.
	 */
	public void upload(String appKey, String token, File file,
			ProgressListener progressListener, UploadCallback callback)
			throws Exception {
		this.file = file;
		this.progressListener = progressListener;
		this.resultCallback = callback;

		chunkCount = UploadUtils.getChunkCount(file, CHUNK_SIZE);

		// The form carries the appKey argument, but the URL is built from the appKey given to the
		// constructor.
		JSONObject jsonResponse = postForm(appKey, token); 
		// post only copies the error key into its result for statuses other than 200, 201 and 302,
		// so its presence marks a rejected start request.
		if (jsonResponse.has(strings[1])) {
			// 返回错误信息
			callback.result(false, jsonResponse.getInt(strings[4]), jsonResponse.toString());
			return;
		}
			
		uploadId = jsonResponse.optString(strings[7]);
		this.token = jsonResponse.optString(strings[10]);
		
		// Status entries equal to 0 mark chunks the server lacks; for example, [1,1,0,1,0] yields
		// the sorted set {2,4}.
		JSONArray status = jsonResponse.getJSONArray(strings[9]);
		TreeSet<Integer> missedIndex = new TreeSet<Integer>();
		for (int i = 0; i < status.length(); i++) {
			if (status.getInt(i) == 0) {
				missedIndex.add(i);
			}
		}
		
		// An empty set skips straight to finish; on failure the callback has already fired, so
		// finish must not run.
		if (missedIndex.size() != 0 && !uploadMissingChunks(missedIndex)) {
			// 上传分块失败,已回调结果
			return;
		}
		
		// The same two values are encoded and signed with the server-issued token to produce the
		// finishing request.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(strings[8], deadline);
		params.put(strings[7], uploadId);
		finish(UploadUtils.encodeParams(params), UploadUtils.signParams(params, this.token));
	}

	/**
	 * Returns false after reporting a chunk whose status is 400 or above; read errors and an
	 * unexpected end of file propagate as exceptions. The reader is closed in every case.
	 */
	private boolean uploadMissingChunks(TreeSet<Integer> missedIndex)
			throws Exception {
		RandomAccessFile reader = null;
		HashMap<String, Object> params;

		try {
			byte[] chunkedBytes = new byte[CHUNK_SIZE];
			reader = new RandomAccessFile(file, "");
			params = new HashMap<String, Object>();
			params.put(strings[7], uploadId);
			params.put(strings[8], deadline);

			// 已上传的分块数,用于计算进度偏移
			int shouldUpload;
			// 读过的分块
			int alreadyFinished = 0;

			// 未验证的分块数：missedIndex.size()
			shouldUpload = chunkCount - missedIndex.size();

			// The TreeSet yields indices in ascending order, which is what allows the reader to
			// move only forward.
			for (Iterator<Integer> iterator = missedIndex.iterator(); iterator
					.hasNext();) {
				Integer currentChunk = iterator.next();

				// 需要跳过的分块数
				alreadyFinished = currentChunk - alreadyFinished;
				// 把reader的文件指针移动到要上传的分块处
				for (int i = 0; i < alreadyFinished; i++) {
					reader.read(chunkedBytes, 0, CHUNK_SIZE);
				}
				// 读出第currentChunk块
				int count = reader.read(chunkedBytes, 0, CHUNK_SIZE);
				// A read of -1 means the index lies beyond the end of the file.
				if (count == -1) {
					throw new IndexOutOfBoundsException(strings[16]);
				}

				// 更新读过的分块数
				alreadyFinished = currentChunk + 1;

				// 构建消息体
				params.put(strings[14], currentChunk);
				JSONObject response;

				// 最后一片按实际读取的长度上传
				if (currentChunk == chunkCount - 1) {
					byte[] lastBytes = new byte[count];

					System.arraycopy(chunkedBytes, 0, lastBytes, 0, count);
					params.put(strings[15], m
							.b(lastBytes).toLowerCase());
					response = uploadChunk(params, lastBytes,
							shouldUpload * CHUNK_SIZE, file.length());
				} else {
					params.put(strings[15], m
							.b(chunkedBytes).toLowerCase());
					response = uploadChunk(params, chunkedBytes,
							shouldUpload * CHUNK_SIZE, file.length());
				}
				// Any status below 400, including a 302, counts as success. For 10 chunks with
				// {2,5} missing, the offsets sent are 8×524288 and then 9×524288.
				int statusCode = response.getInt(strings[4]);
				if (statusCode >= 400) {
					resultCallback.result(false, statusCode, response.toString());
					// 上传分块失败,停止上传
					return false;
				} else {
					shouldUpload++;
				}
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return true;
	}
	
	private JSONObject postForm(String appKey, String token) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(strings[5], appKey));
		params.add(new BasicNameValuePair(strings[6], token));

		// The endpoint returns parsed JSON with the HTTP status merged in under strings[4].
		return post(new UrlEncodedFormEntity(params), buildUrl(this.appKey));
	}
	
	private JSONObject uploadChunk(HashMap<String, Object> params, byte[] chunk,
			long offset, long totalSize) throws Exception {
		// The encoded params and their signature go out as two text parts next to the chunk bytes;
		// uploadMissingChunks updates the params for each chunk before calling this.
		String signature = UploadUtils.encodeParams(params);
		String authorization = UploadUtils.signParams(params, this.token);
		h entity = new h(
				e_2.b);

		entity.a(strings[12], new g.a.a.a.a.a.a.b_2(chunk,
				boundary, strings[13]));
		entity.a(strings[5], new g.a.a.a.a.a.a.e_2(signature));
		entity.a(strings[6], new g.a.a.a.a.a.a.e_2(authorization));
		
		// With a listener, the entity is wrapped so that progress is reported from offset out of
		// totalSize, which is the whole file's length.
		if (progressListener != null) {
			return post(new ProgressRequestEntity(entity, progressListener,
					offset, totalSize), buildUrl(this.appKey));
		}
		return post(entity, buildUrl(this.appKey));
	}

	/**
	 * Turns every response into one JSON shape keyed by strings. A 302 keeps only its status and a
	 * header value, and its body is never read. Statuses 200 and 201 return the parsed body plus
	 * its status. Any other status rebuilds the object from the optional error code, the status, a
	 * header and a message field.
	 */
	private JSONObject post(HttpEntity entity, String url) throws Exception {
		JSONObject jsonObject = new JSONObject();
		HttpClient httpClient = ChunkedFileUploader.httpClient.b();
		
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);
		HttpResponse response = httpClient.execute(httpPost);
		
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 302) {
			jsonObject.put(strings[4], statusCode);
			jsonObject.put(strings[3], response.getHeaders(strings[3])[0].getValue());
		} else {
			String result = EntityUtils.toString(response.getEntity());
			JSONObject responseJson = new JSONObject(result);
			if (statusCode != 200 && statusCode != 201) {
				if (responseJson.has(strings[1])) {
					jsonObject.put(strings[1], responseJson.getInt(strings[1]));
				}
				jsonObject.put(strings[4], statusCode);
				jsonObject.put(strings[2], response.getHeaders(strings[2])[0].getValue());
				jsonObject.put(strings[0], responseJson.getString(strings[0]));
			} else {
				responseJson.put(strings[4], statusCode);
				jsonObject = responseJson;
			}
		}
		
		return jsonObject;
	}
	
	private String buildUrl(String appKey) {
		return baseUrl + appKey + "";
	}
	
	/**
	 * A 302 is resolved by a GET to the returned location, and only a 200 there counts as success.
	 * A direct reply fails only when it carries the error key.
	 */
	private void finish(String signature, String authorization) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(strings[5], signature));
		params.add(new BasicNameValuePair(strings[6], authorization));
		
		JSONObject response = post(new UrlEncodedFormEntity(params), buildUrl(appKey));
		int statusCode = response.getInt(strings[4]);
		
		if (statusCode == 302) {
			response = getJson(response.getString(strings[3]));
			
			statusCode = response.getInt(strings[4]);
			if (statusCode != 200) {
				resultCallback.result(false, statusCode, response.toString());
				return;
			}
		} else {
			if (response.has(strings[1])) {
				resultCallback.result(false, statusCode, response.toString());
				return;
			}
		}
		
		resultCallback.result(true, statusCode, response.toString());
	}

	/**
	 * The deadline is fixed here, so a long wait between construction and upload shortens the time
	 * left. The httpClient settings are applied to the single static client, so they affect every
	 * instance.
	 */
	public ChunkedFileUploader(String appKey) {
		this.deadline = Calendar.getInstance().getTimeInMillis() + 60 * 1000;
		this.progressListener = null;
		this.resultCallback = null;
		this.appKey = appKey;
		
		httpClient.a(10000);
		httpClient.b(30000);
		httpClient.a(false);
	}

	/**
	 * Created after the string table in the static block, so it exists before any constructor
	 * reconfigures it.
	 */
	private static z httpClient;
	static{
		// Fills the string table one entry per pass. Each pass XORs the characters of encoded with
		// five keys in rotation and interns the result. step 16 stores the first result in
		// boundary, the default branch fills slot 0, and steps 0 to 15 fill slots 1 to 16, the
		// last one leaving the loop.
		String[] temp = new String[17];
		String encoded = "";
		int slot = 0;
		int step = 16;
		String decodedBoundary = null;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			// 按5个密钥循环逐字符异或解码,首字符总会被解码
			do {
				int keyIndex = index % 5;
				int key = keyIndex == 0 ? 62 : (keyIndex == 1) ? 28 : (keyIndex == 2) ? 85 : (keyIndex == 3) ? 40 : 90;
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
				case 16:
					decodedBoundary = decoded;
					step = -1;
					encoded = "";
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
					encoded = "";
					step = 11;
					slot = 12;
					break;
				case 11:
					temp[slot] = decoded;
					encoded = "";
					step = 12;
					slot = 13;
					break;
				case 12:
					temp[slot] = decoded;
					step = 13;
					encoded = "";
					slot = 14;
					break;
				case 13:
					temp[slot] = decoded;
					step = 14;
					slot = 15;
					encoded = "";
					break;
				case 14:
					temp[slot] = decoded;
					step = 15;
					encoded = "";
					slot = 16;
					break;
				case 15:
					temp[slot] = decoded;
					break decode;
			}
		}
		boundary = decodedBoundary;
		strings = temp;
		httpClient = new z();
	}
}
