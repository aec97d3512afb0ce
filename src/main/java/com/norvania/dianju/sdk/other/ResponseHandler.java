/*
 * Base callback for ad requests. The constructor captures the subclass's type argument so
 * responses can be deserialized into T, and subclasses override the success, result, error and
 * request hooks.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseHandler<T>
{
	public final Type type;

	public ResponseHandler()
	{
		this.type = this.resolveType(getClass());
	}

	public void onRequest(Context ctx, AdRequestPacket reqPkg){
		
	}

	public Object onResponse(T entity,AdResponsePacket resp){
		return null;
	}
	public void onError(Exception exception)
	{
	}

	public void onResult(T entity, AdResponsePacket resp, ResultCode rc)
	{
	}

	public abstract void onSuccess(T entity,AdResponsePacket resp,Object data);
	
	/**
	 * 解析子类声明的泛型参数类型
	 */
	private Type resolveType(Class<?> caller)
	{
		// Only the immediate superclass is inspected. new ResponseHandler<AdInfo>(){...} yields
		// AdInfo, while a subclass that declares no type argument throws at construction.
		Type superClass = caller.getGenericSuperclass();
		if (superClass instanceof Class<?>)
		{
			throw new RuntimeException("Missing type parameter.");
		}

		ParameterizedType paramType = (ParameterizedType) superClass;
		return TypeUtils.canonicalize(paramType.getActualTypeArguments()[0]);
	}
}
