/*
 * Holds the create-order result: the base ret, error_code and msg, plus the p_orderid that
 * parseJson reads from the server reply.
 */
package com.tencent.cosdk.framework.request.createorder;

import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.request.Response;
import com.tencent.cosdk.libware.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderResponse extends Response{
	public String p_orderid = "";
	
	public CreateOrderResponse() {}
	
	public CreateOrderResponse(int ret, int error_code, String msg, 
			String p_orderid) {
		super(ret, error_code, msg);
		this.p_orderid = p_orderid;
	}

    /**
     * Reads the four keys in order. If a later key is missing, the earlier fields are already
     * overwritten before the catch replaces ret, error_code and msg with failure values. p_orderid
     * then keeps its previous value, which is "" on a fresh object.
     */
    public void parseJson(JSONObject json){
    	try {  
    		this.ret = json.getInt("ret");
    		this.msg = json.getString("msg");
    		this.error_code = json.getInt("error_code");
    		this.p_orderid = json.getString("p_orderid");
        } catch (JSONException e) {
        	Logger.d("CreateOrderResponse JSONException : " + json.toString());
        	this.ret = eFlag.FAIL.val();
        	this.error_code = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
        	this.msg = "CreateOrderResponse JsonException:" + e.getMessage();
        }
    }
    
    @Override
    public String toString() {
        return super.toString() + "&p_orderid=" + this.p_orderid;
    }
}
