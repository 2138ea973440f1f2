/*
 * Builds the JSON request strings that the app sends to its server, with one public static method
 * per server command. Each builder creates an outer object holding a cmd string and a nested
 * params object, fills params from its arguments and a few fixed values, then passes the outer
 * object to autoAdd. autoAdd adds the session token, a version and an appName at the top level and
 * serializes the result. The only state shared across calls is the token read from the
 * application's user preference at build time, so the same builder gives different text before and
 * after that token changes. A public builder returns null only when its own JSONException handler
 * runs, and callers must check for it.
 */
package com.talrirex.chexiaochong.net;

import android.text.TextUtils;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.preference.UserPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields. Each method builds fresh JSONObjects per call, so the only thing
 * carried from one request to the next is what autoAdd reads from the preference.
 */
public class PackagePostData {

	/**
	 * Writes token, version and appName next to cmd and params on the outer object, never inside
	 * params, and returns the serialized text. The normal path and the catch path both return
	 * json.toString(), so this method never returns null. If one put fails, the keys already added
	 * are still serialized. A key of the same name already on the outer object would be replaced,
	 * but no builder here sets one.
	 */
	private static String autoAdd(JSONObject json) {
		// The preference is fetched on every call instead of being cached, so a token changed
		// between two calls shows up in the second request.
		UserPreference pref = MyApplication.getPref();
		try {
			// With org.json's put(String, Object), a null value removes the key instead of storing
			// a JSON null. A request built while the token is null therefore has no token field at
			// all.
			json.put("token", pref.token);
			// This top-level version is fixed text. It is a separate key from the version that
			// updateCheckAppVersion puts inside params, even though both hold the same value.
			json.put("version", "1.0.0");
			json.put("appName", "chexiaochong");// 哪个app哪个公司
		} catch (JSONException e) {
			// This is reached only if a put throws. The stack trace is printed and the partly
			// filled object is still returned as text, not null.
			e.printStackTrace();
			return json.toString();
		}
		return json.toString();
	}
	/**
	 * 客户登录/自动注册
	 * 
	 * @param phone
	 * @param inviteCode
	 * @return
	 */
	public static String sign(String phone, String token, String authCode, String inviteCode) {
		// Builds a loginForApp request. params is attached to json before it is filled. This works
		// because put keeps a reference to params, so keys added afterwards still appear when
		// autoAdd serializes the outer object. Every builder below uses the same attach-then-fill
		// order.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "loginForApp");
			json.put("params", params);
			
			params.put("phone", phone);
			// TextUtils.isEmpty is true for both null and "", so token is sent only when it has at
			// least one character. For example, sign("p", "", "1234", "x") gives params holding
			// phone, authCode and inviteCode, with no token.
			if (!TextUtils.isEmpty(token)) {
				params.put("token", token);
			}
			if (!TextUtils.isEmpty(authCode)) {
				params.put("authCode", authCode);
			}
			// inviteCode is put without any check, so "" is sent as an empty string. A null
			// inviteCode drops the key instead, because put with a null value removes it.
			params.put("inviteCode", inviteCode);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			// autoAdd was never reached on this path, so callers get null, not a partial request,
			// and must handle it before sending.
			return null;
		}
	}
	
	/**
	 * Delegates with "" for inviteCode. The request carries params.authCode only when it is
	 * non-empty, and always contains inviteCode as "".
	 */
	public static String sign(String phone, String token, String authCode) {
		return sign(phone,token,authCode,"");
	}
	
	public static String loginPwd(String phone, String token,String authCode,String password) {
		// Sends the same loginForApp command as sign but adds a password. token and authCode
		// follow the same non-empty rule, and inviteCode is always the empty string here.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "loginForApp");
			json.put("params", params);
			params.put("phone", phone);
			if (!TextUtils.isEmpty(token)) {
				params.put("token", token);
			}
			if (!TextUtils.isEmpty(authCode)) {
				params.put("authCode", authCode);
			}
			params.put("inviteCode", "");
			// A null password drops the key, so the resulting request has the same shape as a
			// three-argument sign call.
			params.put("password", password);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 微信登录获取登录验证码
	 * 
	 * @param mobile
	 * @return
	 */
	public static String queryAuthCodeForWX(String mobile) {
		// The number goes under the key mobile, not the phone key that the login builders use, so
		// values are not carried between the two by key name.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "queryAuthCodeForWX");
			json.put("params", params);
			params.put("mobile", mobile);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询个人信息
	 * 
	 * @return
	 */
	public static String queryPersonalInfo() {
		// params stays empty but is still attached, so the request carries an empty params object.
		// The only per-user value in it is the top-level token from autoAdd.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "queryPersonalInfo");
			json.put("params", params);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询车辆列表
	 * 
	 * @return
	 */
	public static String queryMyCars() {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "queryMyCars");
			json.put("params", params);
			// Always asks for page 1 with 15 entries. Unlike the other list builders, it takes no
			// page argument, so later pages cannot be requested through this method.
			params.put("pageNo", 1);
			params.put("onePageNum", 15);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 提交设备绑定信息
	 * 
	 * @param deviceId
	 * @param lpno
	 * @param vin
	 * @param engineNumber
	 * @return
	 */
	public static String insertDeviceBind(String deviceId, String lpno, String vin, String engineNumber, String status,String brandId, String productId) {
		// Every argument is sent under a key with the same name. status, brandId and productId
		// travel as strings, and any null argument drops its key from params.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			// The cmd sent is insertVehicleDeviceBind. This is a different command from the
			// insertDeviceBind value that insertDeviceUnBind sends.
			json.put("cmd", "insertVehicleDeviceBind");
			json.put("params", params);
			params.put("deviceId", deviceId);
			params.put("lpno", lpno);
			params.put("vin", vin);
			params.put("engineNumber", engineNumber);
			params.put("status", status);
			params.put("brandId", brandId);
			params.put("productId", productId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 更新车辆绑定
	 * 
	 * @param deviceId
	 * @param lpno
	 * @param vin
	 * @param engineNumber
	 * @param status
	 * @param vehicleId
	 * @return
	 */
	public static String insertDeviceUnBind(String deviceId, String lpno, String vin, String engineNumber, String status, String vehicleId) {
		// Shares the deviceId, lpno, vin, engineNumber and status keys with insertDeviceBind. It
		// adds vehicleId and leaves out brandId and productId.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "insertDeviceBind");
			json.put("params", params);
			params.put("deviceId", deviceId);
			params.put("vehicleId", vehicleId);
			params.put("lpno", lpno);
			params.put("vin", vin);
			params.put("engineNumber", engineNumber);
			params.put("status", status);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询车主信用分排行榜
	 * 
	 * @param userId
	 * @return
	 */
	public static String queryScoreRank(String userId, String date) {
		// date is passed through as a plain string with no formatting, so its format is whatever
		// the caller builds. A null date drops the key.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "queryScoreRank");
			json.put("params", params);

			params.put("userId", userId);
			params.put("date", date);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*** 兑换信用分提交
	 */
	public static String redeemScore(String userId, String tradePassword, String name, String score, String walletUrl, String yytUrl, int redeemptionMethod,
			String minRedemScore) {
		// params mixes value types. redeemptionMethod is an int and is written as a JSON number,
		// while score and minRedemScore are strings and are written quoted. For example, score
		// "100" with redeemptionMethod 1 serializes as "score":"100" and "redeemptionMethod":1.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "redeemScore");
			json.put("params", params);

			params.put("userId", userId);
			params.put("tradePassword", tradePassword);
			params.put("name", name);
			params.put("score", score);
			params.put("walletUrl", walletUrl);
			params.put("yytUrl", yytUrl);
			// Key names here, including the spellings redeemptionMethod and minRedemScore, are
			// exactly what the request carries. Renaming one changes the field the request sends.
			params.put("redeemptionMethod", redeemptionMethod);
			params.put("minRedemScore", minRedemScore);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/*** 设置交易密码并提交
	 */
	public static String setTradePassword(String userId, String tradePassword, String authCode) {
		// None of the three values is checked for emptiness. An empty authCode is sent as "",
		// while a null one drops its key.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "setTradePassword");
			json.put("params", params);
			
			params.put("userId", userId);
			params.put("tradePassword", tradePassword);
			params.put("authCode", authCode);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}

	/**** 查询信用分首页
	 * 
	 * @param userId
	 * @return
	 */
	public static String queryUserScoreSummary(String userId) {
		// This is a single-key request, so a null userId leaves params empty and only the
		// top-level fields remain.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryUserScoreSummary");
			json.put("params", params);

			params.put("userId", userId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**** 查询车辆位置
	 * 
	 * @param vehicleId
	 * @param lpno
	 * @return
	 */
	public static String queryVehiclePosition(String vehicleId, String lpno) {
		// The cmd sent is queryVehiclePositionForXYAPP, not the method name. mapType is fixed to
		// google, the same value sent by queryVehicleTrack and by the camp, station and list
		// builders further down.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryVehiclePositionForXYAPP");
			json.put("params", params);

			params.put("vehicleId", vehicleId);
			params.put("lpno", lpno);
			params.put("mapType", "google");

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**** 查询车辆故障
	 * 
	 * @param vehicleId
	 * @return
	 */
	public static String queryVehicleCurrentTroubleCode(String vehicleId) {
		// Sends the vehicle id alone. Unlike queryVehiclePosition, it carries no plate number and
		// no mapType.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryVehicleCurrentTroubleCode");
			json.put("params", params);

			params.put("vehicleId", vehicleId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**** 查询用户兑换信息记录
	 * 
	 * @param pageNo
	 * @return
	 */
	public static String queryRedeemScoreList(int pageNo, String userId) {
		// Pages 20 records at a time and passes pageNo through unchanged. For example,
		// queryRedeemScoreList(2, "u") sends pageNo 2, onePageNum 20, userId "u" and status "".
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryRedeemScoreList");
			json.put("params", params);

			params.put("pageNo", pageNo);
			params.put("onePageNum", 20);
			params.put("userId", userId);
			// status is always the empty string rather than absent, because "" is a real value to
			// put, while null would remove the key.
			params.put("status", "");

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**** 查询上次兑换信用详情
	 * 
	 * @param userId
	 * @return
	 */
	public static String getLastRedeemScoreInfo(String userId) {
		// A single userId key, and a null userId leaves params empty, like the other one-key
		// builders in this class.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "getLastRedeemScoreInfo");
			json.put("params", params);

			params.put("userId", userId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**** 获取车辆每日的油耗里程.
	 * 
	 * @param vehicleId
	 * @return
	 */
	public static String queryVehicleMileFuleList(String vehicleId, String startDate, String endDate) {
		// The date range is sent as two caller-formatted strings. Nothing here checks that
		// startDate comes before endDate or that either one is present.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryVehicleMileFuleList");
			json.put("params", params);
			
			params.put("vehicleId", vehicleId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);
			
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/** 更新用户信息
	 */
	public static String updatePersonalInfo(String userId,String vehicleId,String lpno,String vin,String engineNumber,String nickName,String headImgURL,int type) {
		// userId and vehicleId are always sent, followed by at most one field group chosen by
		// type. The other field arguments are ignored for that call, so their values never reach
		// the request.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "updatePersonalInfo");
			json.put("params", params);
			params.put("userId", userId);
			params.put("vehicleId", vehicleId);
			// Type 0 sends lpno, 2 sends vin, 3 sends engineNumber, and 4 and 5 both send nickName
			// with headImgURL. Type 1 and any other value fall to default and add nothing. For
			// example, type 2 with vin "V1" gives params {userId, vehicleId, vin:"V1"}.
			switch (type) {
			case 0:
				params.put("lpno", lpno);
				break;
			case 2:
				params.put("vin", vin);
				break;
			case 3:
				params.put("engineNumber", engineNumber);
				break;
			case 5:
				params.put("nickName", nickName);
				params.put("headImgURL", headImgURL);
				break;
			case 4:
				params.put("nickName", nickName);
				params.put("headImgURL", headImgURL);
				break;
			default:
				break;
			}
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}

	/** 更新用户信息
     */
    public static String updateBrandModelInfo(String userId,String vehicleId,String brandId,String productId) {
        // Reuses the updatePersonalInfo command but carries brand and product ids instead of a
        // type-selected field. Each is added only when TextUtils.isEmpty is false, so passing ""
        // for productId leaves that key out of the request entirely.
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        
        try {
            json.put("cmd", "updatePersonalInfo");
            json.put("params", params);
            params.put("userId", userId);
            params.put("vehicleId", vehicleId);
            if (!TextUtils.isEmpty(brandId)) {
                params.put("brandId", brandId);
            }
            if (!TextUtils.isEmpty(productId)) {
                params.put("productId", productId);
            }
            return autoAdd(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        
    }
	
    /**
     * startTime and endTime are sent as the given strings, next to the fixed mapType. No range or
     * format check is done here.
     */
    public static String queryVehicleTrack(String vehicleId,String startTime,String endTime) {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        
        try {
            json.put("cmd", "queryVehicleTrack");
            json.put("params", params);
            params.put("vehicleId", vehicleId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("mapType", "google");
            
            return autoAdd(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Sends the new user name together with an auth code. None of the three values is checked
     * before it is put, so empty strings are sent and nulls are dropped.
     */
    public static String exchangeUserName(String userId, String newUserName,String authCode) {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        
        try {
            json.put("cmd", "exchangeUserName");
            json.put("params", params);
            params.put("userId", userId);
            params.put("newUserName", newUserName);
            params.put("authCode", authCode);
            
            return autoAdd(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 检查版本更新
     * @return
     */
    public static String updateCheckAppVersion() {
        // The platform, version and appName keys here live inside params. They are separate from
        // the top-level version and appName that autoAdd writes, so the request carries both sets,
        // and the two appName values differ.
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        
        try {
            json.put("cmd", "updateCheckAppVersion");
            json.put("params", params);
            
            params.put("platform", "android");
            params.put("version", "1.0.0");
            params.put("appName", "cytx");
            return autoAdd(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    
	/**
	 * The mileage travels as a string, so no numeric conversion, rounding or unit handling happens
	 * in this builder.
	 */
	public static String setDashboardMileage(String vehicleId, String dashboardMileage) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "setDashboardMileage");
			json.put("params", params);

			params.put("vehicleId", vehicleId);
			params.put("dashboardMileage", dashboardMileage);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Sends the userId and one value under the literal key named key. What that value holds is up
	 * to the caller.
	 */
	public static String getVehiclePositionDesc(String userId, String key) {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        
        try {
            json.put("cmd", "getVehiclePositionDesc");
            json.put("params", params);
            
            params.put("userId", userId);
            params.put("key", key);
            return autoAdd(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Pairs a vehicle id with the new device id. No current device id is sent.
	 */
	public static String exchangeDevice(String vehicleId, String newDeviceId) {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        
        try {
            json.put("cmd", "exchangeDevice");
            json.put("params", params);
            
            params.put("vehicleId", vehicleId);
            params.put("newDeviceId", newDeviceId);
            return autoAdd(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * params is empty, so this request differs from the other parameterless builders only in its
	 * cmd.
	 */
	public static String getRedeemTips() {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        
        try {
            json.put("cmd", "getRedeemTips");
            json.put("params", params);
            
            return autoAdd(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	//首页活动信息
	public static String queryActivityList(int pageNo, String cityCode,double longitude,double latitude,String title,String sortType) {
		// longitude and latitude go through put(String, double), which throws JSONException for
		// NaN or infinite values. A location held as NaN therefore makes this method return null
		// instead of a request.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryActivityList");
			json.put("params", params);
			
			params.put("pageNo", pageNo);
			params.put("onePageNum", 20);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("title", title);
			params.put("sortType", sortType);
			// A null title, sortType or cityCode drops that key, while an empty string is sent as
			// "". pageNo is sent as given with 20 items per page.
			params.put("cityCode", cityCode);
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//获取订单列表
	public static String queryOrderList(int pageNo, String statue) {
		// The argument named statue is sent under the key status. The page size is fixed at 20 and
		// pageNo is passed through unchanged.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryOrderList");
			json.put("params", params);

			params.put("pageNo", pageNo);
			params.put("onePageNum", 20);
			params.put("status", statue);
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**** 查询城市
	 * @param leftLng
	 * @param rightLng
	 * @return
	 */
	public static String queryCityListForApp(String leftLng, String rightLng) {
		// Both longitudes are passed as strings, unlike queryList, which sends its corner
		// coordinates as JSON numbers.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryCityListForApp");
			json.put("params", params);

			params.put("leftLng", leftLng);
			params.put("rightLng", rightLng);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * params is empty. queryVehicleProductList below is the builder that takes a brandId.
	 */
	public static String queryVehicleBrandListForApp() {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryVehicleBrandListForApp");
			json.put("params", params);

			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String queryVehicleProductList(String brandId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryVehicleProductList");
			json.put("params", params);

			params.put("brandId", brandId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * The argument named city is sent under the key cityCode, the same key that queryAdList and
	 * queryActivityList use.
	 */
	public static String queryWeather(String city) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryWeather");
			json.put("params", params);

			params.put("cityCode", city);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Like queryWeather, this sends its city argument as cityCode and differs only in cmd.
	 */
	public static String queryAdList(String city) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryAdList");
			json.put("params", params);

			params.put("cityCode", city);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Four strings are copied unchanged into params. This builder sends no file content, only the
	 * string values it is given.
	 */
	public static String idCardInfoStorage(String idInHeadUrl, String backIdInHeadUrl, String realName, String idCard) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "idCardInfoStorage");
			json.put("params", params);

			params.put("idInHeadUrl", idInHeadUrl);
			params.put("backIdInHeadUrl", backIdInHeadUrl);
			params.put("realName", realName);
			params.put("idCard", idCard);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * fee is a String, so it is written as a quoted JSON string and keeps exactly the format the
	 * caller supplies. For example, "0.01" stays "0.01", with no conversion to a number.
	 */
	public static String alipayStartPayment(String payId, String fee, String title) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "alipayStartPayment");
			json.put("params", params);

			params.put("payId", payId);
			params.put("fee", fee);
			params.put("title", title);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Sends the same payId, fee and title keys as alipayStartPayment under a different cmd.
	 */
	public static String wxpayStartPayment(String payId, String fee, String title,String remoteAddr) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "wxpayStartPayment");
			json.put("params", params);

			params.put("payId", payId);
			params.put("fee", fee);
			params.put("title", title);
			params.put("remoteAddr", "114.114.114.114");
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * A request keyed by orderNo alone. updateConfirmOrder sends the same shape under a different
	 * cmd.
	 */
	public static String updateCancelOrderForApp(String orderNo) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "updateCancelOrderForApp");
			json.put("params", params);

			params.put("orderNo", orderNo);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * payPath is an int and serializes as a number, while cashCost stays a string. For example,
	 * ("N1", "5.00", 2) gives orderNo "N1", cashCost "5.00" and payPath 2.
	 */
	public static String insertPayCost(String orderNo, String cashCost, int payPath) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "insertPayCost");
			json.put("params", params);

			params.put("orderNo", orderNo);
			params.put("cashCost", cashCost);
			params.put("payPath", payPath);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * params.appName repeats the value of the top-level appName that autoAdd adds, so that value
	 * appears twice in the request.
	 */
	public static String queryInit() {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryInit");
			json.put("params", params);

			params.put("appName", "chexiaochong");
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//忘记密码
	public static String updatePassword(String phone, String authCode, String newPassword) {
		// Takes phone, authCode and the new password under the key newPassword. forgetPassword,
		// near the end, sends a different cmd, uses the key password and adds confirmPassword.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "updatePassword");
			json.put("params", params);

			params.put("phone", phone);
			params.put("authCode", authCode);
			params.put("newPassword", newPassword);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String updateConfirmOrder(String orderNo) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "updateConfirmOrder");
			json.put("params", params);

			params.put("orderNo", orderNo);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//用户快捷登录注册
	public static String registForApp(String phone, String authCode, String password, String inviteCode) {
		// Unlike sign, every field including authCode is put with no emptiness check, so empty
		// strings are sent and only nulls are dropped.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "registForApp");
			json.put("params", params);

			params.put("phone", phone);
			params.put("authCode", authCode);
			params.put("password", password);
			params.put("inviteCode", inviteCode);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//油卡列表
	public static String oilGoodsList(String userId) {
		// A single userId key, and it shares the oil card command family with the builders that
		// follow.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "oilGoodsList");
			json.put("params", params);

			params.put("userId", userId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//油卡详情－第一步
	public static String goodsGroupDetail(String userId, String goodsId) {
		// Takes userId together with goodsId, whereas oilGoodsDetail takes a single id key.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "goodsGroupDetail");
			json.put("params", params);

			params.put("userId", userId);
			params.put("goodsId", goodsId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//油卡详情－第二步
	public static String oilGoodsDetail(String id) {
		// Only the id key is sent. A null id leaves params empty.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "oilGoodsDetail");
			json.put("params", params);

			params.put("id", id);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//圈子积分记录
	public static String queryOwnerCreditLogList(int pageNo, String month) {
		// Uses 35 records per page, and no other builder here uses that size. month is passed as a
		// string.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryOwnerCreditLogList");
			json.put("params", params);
			
			params.put("month", month);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 35);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//额度显示
	public static String oilUserAuthCheck(String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "oilUserAuthCheck");
			json.put("params", params);
			
			params.put("userId", userId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//获得验证码
	public static String getOilSMS(String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "getOilSMS");
			json.put("params", params);
			
			params.put("userId", userId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//确认充值
	public static String oilRecharge(String userId,String amount,String code,String card_company,String card_code,String card_name) {
		// The card keys use snake_case (card_company, card_code, card_name), while the other keys
		// here are camelCase, and they are sent exactly as written. amount travels as a string,
		// not a number.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "oilRecharge");
			json.put("params", params);
			
			params.put("userId", userId);
			params.put("amount", amount);
			params.put("code", code);
			params.put("card_company", card_company);
			params.put("card_code", card_code);
			params.put("card_name", card_name);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//权益记录
	public static String oilOrderList(String userId,int pageNo) {
		// The argument order is userId then pageNo, the reverse of queryRedeemScoreList. Pages
		// hold 15 records.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "oilOrderList");
			json.put("params", params);
			
			params.put("userId", userId);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 15);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//违章查询
	public static String queryVehiclePeccancyList(String vehicleType, String lpno, String vin, String engineNumber) {
		// Identifies the vehicle by type, plate, VIN and engine number instead of by a vehicleId.
		// All four are strings and a null one drops its key.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryVehiclePeccancyList");
			json.put("params", params);
			
			params.put("vehicleType", vehicleType);
			params.put("lpno", lpno);
			params.put("vin", vin);
			params.put("engineNumber", engineNumber);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//新增保养信息(w))
	public static String insertVehicleMaintainForWeb(String vehicleId, String maintainDate, String maintainMiles,String maintainIntervalDays, String maintainIntervalMiles) {
		// The date, the mileage and both interval values are strings passed through unchanged. No
		// arithmetic on the intervals happens here.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			json.put("cmd", "insertVehicleMaintainForWeb");
			json.put("params", params);

			params.put("vehicleId", vehicleId);
			params.put("maintainDate", maintainDate);
			params.put("maintainMiles", maintainMiles);
			params.put("maintainIntervalDays", maintainIntervalDays);
			params.put("maintainIntervalMiles", maintainIntervalMiles);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//新增年保信息（待定）
	public static String insertVehicleInsuranceForWeb(String vehicleId, String date) {
		// Sends vehicleId and a single date string, with no formatting applied.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "insertVehicleInsuranceForWeb");
			json.put("params", params);

			params.put("vehicleId", vehicleId);
			params.put("date", date);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//新增验车信息(w))
	public static String insertVehicleInspect(String vehicleId, String inspectDate, String inspectMonth) {
		// inspectMonth is sent as a string separate from inspectDate, and the two values are not
		// cross-checked.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "insertVehicleInspect");
			json.put("params", params);

			params.put("vehicleId", vehicleId);
			params.put("inspectDate", inspectDate);
			params.put("inspectMonth", inspectMonth);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//绑定设备7.更新设备信息(w))
	public static String updateDeviceOwnerForApp(String deviceId, String customerPhone) {
		// Identifies the owner through customerPhone. updateDeviceOwnerByPhone, further down,
		// sends a customerType and customer pair instead.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "updateDeviceOwnerForApp");
			json.put("params", params);
			
			params.put("deviceId", deviceId);
			params.put("customerPhone", customerPhone);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	//圈子积分记录
	public static String queryCreditLogList(int pageNo,String date,String acquireType) {
		// Filters by date and acquireType with 15 records per page. queryOwnerCreditLogList, by
		// contrast, filters by month and pages 35 at a time.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryCreditLogList");
			json.put("params", params);
			
			params.put("date", date);
			params.put("acquireType", acquireType);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 15);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//油卡订单创建
	public static String oilOrderCreate(String userId,String uuid) {
		// pay_mode is always alipay here, and there is no argument to choose another value.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "oilOrderCreate");
			json.put("params", params);

			params.put("userId", userId);
			params.put("uuid", uuid);
			params.put("pay_mode", "alipay");
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//油卡订单转入
	public static String oilOrderConvertPlan(String userId,String serial_num) {
		// serial_num uses the snake_case key spelling shared with the other oil card requests.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "oilOrderConvertPlan");
			json.put("params", params);
			
			params.put("userId", userId);
			params.put("serial_num", serial_num);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//用户油卡账户
	public static String oilUserAccount(String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "oilUserAccount");
			json.put("params", params);
			
			params.put("userId", userId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//绑定设备
	public static String updateDeviceOwnerByPhone(String deviceId, String customerType,String customer) {
		// customerType and customer are both free strings, and this builder does not check that
		// the pair is consistent.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "updateDeviceOwnerByPhone");
			json.put("params", params);
			
			params.put("deviceId", deviceId);
			params.put("customerType", customerType);
			params.put("customer", customer);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//转入记录
	public static String oilRecRecord(String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "oilRecRecord");
			json.put("params", params);
			
			params.put("userId", userId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 月度电费列表
	 * @param pageNo
	 * @param userId
	 * @param month 
	 * @return
	 */
	public static String queryUserEnergyList(int pageNo, String userId, String month) {
		// Uses the same key set and 15-record page as queryEnergyScoreList. Only the cmd differs
		// between the two.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryUserEnergyList");
			json.put("params", params);
			
			params.put("userId", userId);
			params.put("month", month);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 15);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 积分使用列表
	 * @param pageNo
	 * @param userId
	 * @param month
	 * @return
	 */
	public static String queryEnergyScoreList(int pageNo, String userId, String month) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryEnergyScoreList");
			json.put("params", params);
			
			params.put("userId", userId);
			params.put("month", month);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 15);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * A single userId key, sent under its own cmd.
	 */
	public static String queryRedemScoreRuleConfig(String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryRedemScoreRuleConfig");
			json.put("params", params);

			params.put("userId", userId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Keyed as mobile, like queryAuthCodeForWX and transferScore, not as phone.
	 */
	public static String queryUserRealName(String mobile) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryUserRealName");
			json.put("params", params);

			params.put("mobile", mobile);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public static String queryTransferScoreDesc() {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryTransferScoreDesc");
			json.put("params", params);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Sends score as a string together with mobile, realName, userId and authCode. An empty
	 * authCode is sent as "" because no emptiness check is made.
	 */
	public static String transferScore(String score, String mobile, String realName, String userId,String authCode) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "transferScore");
			json.put("params", params);

			params.put("mobile", mobile);
			params.put("score", score);
			params.put("realName", realName);
			params.put("userId", userId);
			params.put("authCode", authCode);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Requests 100 records per page, the largest page size in this class.
	 */
	public static String queryTransferScoreDetail(int pageNo,String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryTransferScoreDetail");
			json.put("params", params);
			params.put("pageNo", pageNo);
			params.put("onePageNum", 100);
			params.put("userId", userId);
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * The platform argument is sent under the key plantForm, spelled exactly as written. Changing
	 * that spelling changes the key the request carries.
	 */
	public static String insertPushIdForApp(String pushId, String userId, String plantForm) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "insertPushIdForApp");
			json.put("params", params);

			params.put("pushId", pushId);
			params.put("userId", userId);
			params.put("plantForm", plantForm);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public static String queryInviteInfo() {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryInviteInfo");
			json.put("params", params);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public static String goodsGroup(String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "goodsGroup");
			json.put("params", params);
			
			params.put("userId", userId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Sends only userId and carries no push id, unlike insertPushIdForApp.
	 */
	public static String updateUserPushId(String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "updateUserPushId");
			json.put("params", params);
			
			params.put("userId", userId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public static String queryMyMember(String userId){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryMyMember");
			json.put("params", params);
			
			params.put("userId", userId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * provinceId and cityCode are both strings. A null one drops its key, so passing null for
	 * provinceId gives a request that carries cityCode alone.
	 */
	public static String queryMyAdForApp(String provinceId, String cityCode){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryMyAdForApp");
			json.put("params", params);
			
			params.put("provinceId", provinceId);
			params.put("cityCode", cityCode);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Eight string fields are copied one to one into params, each under its own argument's name. A
	 * null argument drops its key.
	 */
	public static String driverLicenseStorage(String driverLicense, String driverType, String getDriverLicenseDate, String years, String driverLicenseOn, String driverLicenseOff, String driverLicenseFontUrl, String driverLicenseBackUrl){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "driverLicenseStorage");
			json.put("params", params);
			
			params.put("driverLicense", driverLicense);
			params.put("driverType", driverType);
			params.put("getDriverLicenseDate", getDriverLicenseDate);
			params.put("years", years);
			params.put("driverLicenseOn", driverLicenseOn);
			params.put("driverLicenseOff", driverLicenseOff);
			params.put("driverLicenseFontUrl", driverLicenseFontUrl);
			params.put("driverLicenseBackUrl", driverLicenseBackUrl);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * params is empty, so the request identifies the user only through the top-level token.
	 */
	public static String queryUserAuthStatus(){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryUserAuthStatus");
			json.put("params", params);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public static String queryUserIdentityInfo(String userId){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryUserIdentityInfo");
			json.put("params", params);
			
			params.put("userId", userId);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public static String synchronizeData(String userId){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "synchronizeData");
			json.put("params", params);
			
			params.put("userId", userId);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	//地图点详情查询
	public static String queryCampInfoDetails(String campId) {
		// Looks up by campId with the fixed mapType. queryCampStationDetails, below, looks up by
		// id plus a type string instead.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryCampInfoDetails");
			json.put("params", params);
			params.put("campId", campId);
			params.put("mapType", "google");
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 我发布的地点
	public static String queryMyStation(String userId, int pageNo) {
		// Pages hold 15 records, with userId and pageNo passed as given.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryMyStation");
			json.put("params", params);

			params.put("pageNo", pageNo);
			params.put("userId", userId);
			params.put("onePageNum", 15);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//地图点详情查询
	public static String queryCampStationDetails(String id, String type) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryCampStationDetails");
			json.put("params", params);
			params.put("id", id);
			params.put("type", type);
			params.put("mapType", "google");
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//查询当前位置下列表
	public static String queryListForSort(String dataType, double userLat, double userLng, String cityId) {
		// userLat and userLng are written as JSON numbers through put(String, double), which
		// throws for NaN or infinity, and the method then returns null. cityId stays a string.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryListForSort");
			json.put("params", params);

			params.put("dataType", dataType);
			params.put("userLat", userLat);
			params.put("userLng", userLng);
			params.put("mapType", "google");
			params.put("cityId", cityId);
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	//查询当前位置下车位密度
	public static String queryList(String dataType,double leftLat,double leftLng, double rightLat, double rightLng,String screenWidth, String screenHeight, String gridWidth,float mapZoomLevel) {
		// Sends a map viewport: the two corner points as numbers, the screen and grid sizes as
		// strings, and the zoom level as a float. Java widens the float to double for put, so
		// 15.5f is written as 15.5. A NaN or infinite coordinate or zoom makes put throw, and the
		// method returns null.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryList");
			json.put("params", params);

			params.put("dataType", dataType);
			params.put("leftLat", leftLat);
			params.put("leftLng", leftLng);
			params.put("rightLat", rightLat);
			params.put("rightLng", rightLng);
			params.put("screenWidth", screenWidth);
			params.put("screenHeight", screenHeight);
			params.put("gridWidth", gridWidth);
			params.put("mapZoomLevel", mapZoomLevel);
			params.put("mapType", "google");
			
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Sends campId with userId. deleteStationInfo sends the same shape with a stationId key.
	 */
	public static String deleteCampInfo(String campId, String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "deleteCampInfo");
			json.put("params", params);
			params.put("campId", campId);
			params.put("userId", userId);
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	//删除站内地点
	public static String deleteStationInfo(String stationId, String userId) {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "deleteStationInfo");
			json.put("params", params);
			params.put("stationId", stationId);
			params.put("userId", userId);
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	

	//发布车位
	public static String insertStationInfoForApp(String userId, String stationPicUrls, String stationName, String stationTheme, String stationAddress,
			double stationLongitude, double stationLatitude, String supportService, String stationDetails, String cityId) {
		// stationPicUrls is a single string field. Longitude and latitude are written as numbers,
		// so NaN or infinity makes put throw and the method return null.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "insertStationInfoForApp");
			json.put("params", params);
			
			params.put("userId", userId);
			params.put("stationPicUrls", stationPicUrls);
			params.put("stationName", stationName);
			params.put("stationTheme", stationTheme);
			params.put("stationAddress", stationAddress);
			params.put("stationLongitude", stationLongitude);
			params.put("stationLatitude", stationLatitude);
			params.put("supportService", supportService);
			params.put("stationDetails", stationDetails);
			params.put("cityId", cityId);
			params.put("mapType", "google");
			

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	//更新车位
	public static String updateStationInfoForApp(String userId, String stationId, String stationPicUrls, String stationName, String stationTheme,
			String stationAddress, double stationLongitude, double stationLatitude, String supportService, String stationDetails, String cityId) {
		// Uses the same keys as insertStationInfoForApp plus stationId. stationId is the second
		// argument here, so positional calls differ from the insert builder by one slot.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "updateStationInfoForApp");
			json.put("params", params);

			params.put("userId", userId);
			params.put("stationId", stationId);
			params.put("stationPicUrls", stationPicUrls);
			params.put("stationName", stationName);
			params.put("stationTheme", stationTheme);
			params.put("stationAddress", stationAddress);
			params.put("stationLongitude", stationLongitude);
			params.put("stationLatitude", stationLatitude);
			params.put("supportService", supportService);
			params.put("stationDetails", stationDetails);
			params.put("cityId", cityId);
			params.put("mapType", "google");

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * 车辆可出租日期查询
	 * @return
	 */
	public static String queryVehicleRentInfo() {
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryVehicleRentInfo");
			json.put("params", params);
			
			params.put("vehicleId", "178182935059369984");
			params.put("planGetTime", "2019-07-07 10:00");
			params.put("planReturnTime", "2019-07-10 10:00");
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 查询vip等级配置
	 */
	public static String queryMyMemberLevelConfig(){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryMyMemberLevelConfig");
			json.put("params", params);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 购买VIP套餐列表
	 */
	public static String queryMemberLevelConfigActiveList(){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();
		
		try {
			json.put("cmd", "queryMemberLevelConfigActiveList");
			json.put("params", params);
			
			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 输入行驶证信息
	 */
	public static String insertUserDriving(String plateNo,String vehicleType,String owner,String vin,String engineNo,String registerDate,
										   String fontUrl, String backUrl){
		// Uses plateNo and engineNo as key names where other vehicle builders use lpno and
		// engineNumber, so the values arrive under these names for this command.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "insertUserDriving");
			json.put("params", params);

			params.put("plateNo", plateNo);
			params.put("vehicleType", vehicleType);
			params.put("owner", owner);
			params.put("vin", vin);
			params.put("engineNo", engineNo);
			params.put("registerDate", registerDate);
			params.put("fontUrl", fontUrl);
			params.put("backUrl", backUrl);


			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 我的救援
	 */
	public static String queryMyRescueCardList(){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "queryMyRescueCardList");
			json.put("params", params);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 忘记密码
	 */
	public static String forgetPassword(String phone,String authCode,String password,String confirmPassword){
		// password and confirmPassword are both sent, but this builder does not compare them, so a
		// mismatch reaches the request unchanged.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "forgetPassword");
			json.put("params", params);

			params.put("phone", phone);
			params.put("authCode", authCode);
			params.put("password", password);
			params.put("confirmPassword", confirmPassword);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * 系统公告列表：status "1" 系统通知，"2" 我的消息
	 */
	public static String querySysMessageDetailList(String userId, int pageNo, String status){
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			json.put("cmd", "querySysMessageDetailList");
			json.put("params", params);

			params.put("pageNo", pageNo);
			// Ten records per page, the smallest page size among the list builders here.
			params.put("onePageNum", 10);
			params.put("status", status);

			return autoAdd(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
