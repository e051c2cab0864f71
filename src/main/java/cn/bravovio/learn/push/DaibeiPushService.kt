package cn.bravovio.learn.push

import com.igexin.sdk.PushService

/**
 * 个推推送服务类
 */
class DaibeiPushService : PushService()
