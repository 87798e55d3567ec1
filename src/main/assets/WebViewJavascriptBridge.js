// The page side of the app's message bridge (WVJBWebViewClient). The app injects it when a page
// has loaded; the page then gets window.WebViewJavascriptBridge and the event
// "WebViewJavascriptBridgeReady".
;(function() {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendMessageQueue = [];
    var receiveMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);

    function init(messageHandler) {
        bridge._messageHandler = messageHandler;
        var queued = receiveMessageQueue;
        receiveMessageQueue = null;
        for (var i = 0; i < queued.length; i++) {
            dispatch(queued[i]);
        }
    }

    function send(data, responseCallback) {
        doSend({ data: data }, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        doSend({ handlerName: handlerName, data: data }, responseCallback);
    }

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
    }

    function fetchQueue() {
        var text = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        return text;
    }

    function dispatch(message) {
        setTimeout(function() {
            if (message.responseId) {
                var callback = responseCallbacks[message.responseId];
                if (callback) {
                    delete responseCallbacks[message.responseId];
                    callback(message.responseData);
                }
                return;
            }
            var responseCallback;
            if (message.callbackId) {
                var callbackId = message.callbackId;
                responseCallback = function(responseData) {
                    doSend({ responseId: callbackId, responseData: responseData });
                };
            }
            var handler = message.handlerName ? messageHandlers[message.handlerName] : bridge._messageHandler;
            if (handler) {
                handler(message.data, responseCallback);
            }
        });
    }

    function handleMessageFromJava(json) {
        var message = JSON.parse(json);
        if (receiveMessageQueue) {
            receiveMessageQueue.push(message);
        } else {
            dispatch(message);
        }
    }

    var bridge = window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: fetchQueue,
        _handleMessageFromJava: handleMessageFromJava
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = bridge;
    document.dispatchEvent(readyEvent);
})();
