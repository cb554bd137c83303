// Stand-in for the game's Socket.IO server, which is not part of this project: it relays every
// "message" event it receives to all connected clients as "serverMessage".
// Usage: node server.js PORT   (0 takes any free port; the port it got is printed)
const http = require("http");
const { Server } = require("socket.io");

const server = http.createServer();
const io = new Server(server);
io.on("connection", (socket) => {
  socket.on("message", (msg) => io.emit("serverMessage", msg));
});
server.listen(Number(process.argv[2] || 0), "127.0.0.1", () => console.log(server.address().port));
