// 混合页面调用 WinnerFramePlugin 的方法 (经 prompt 的 "gap:" 通道)
var callbackNo = 0;
function exec(action, args) {
    return prompt(JSON.stringify(args), 'gap:' + JSON.stringify(['com.wellebex.winner.application.hybrid.WinnerFramePlugin', action, 'WinnerFramePlugin' + (++callbackNo), false]));
}
// 在混合页面中打开本地页面(localhost:// 后接 www 目录下的路径)
function openPage(path) { exec('openHtmlPage', [{url: 'localhost:///' + path, type: '3'}]); }
